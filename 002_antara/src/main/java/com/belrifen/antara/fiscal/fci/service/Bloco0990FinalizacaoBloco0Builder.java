/*
 * Builds the record that closes block 0 by copying its record type and line count from a read-only
 * source into a new object. The count stays a String, and nothing here parses it or compares it
 * with the rows actually read.
 */
package com.belrifen.antara.fiscal.fci.service;

import com.belrifen.antara.fiscal.fci.bloco0.Bloco0990EncerramentoBloco0;
import com.belrifen.antara.fiscal.fci.bloco0.Bloco0990EncerramentoBloco0Infa;

public class Bloco0990FinalizacaoBloco0Builder {

	public Bloco0990EncerramentoBloco0 build(
			final Bloco0990EncerramentoBloco0Infa bloco0990EncerramentoBloco0Infa) {
		Bloco0990EncerramentoBloco0 bloco0990EncerramentoBloco0 = new Bloco0990EncerramentoBloco0();

		bloco0990EncerramentoBloco0.setTipoRegistro(bloco0990EncerramentoBloco0Infa.getTipoRegistro());
		bloco0990EncerramentoBloco0.setNrQuantidadesLinhas(bloco0990EncerramentoBloco0Infa.getNrQuantidadesLinhas());

		return bloco0990EncerramentoBloco0;
	}
}
