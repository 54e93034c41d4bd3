/*
 * Builds the record that opens block 0 by copying its two values, the record type and
 * TxTextoPadraoUTF8, unchanged from a read-only source into a new object on each call.
 */
package com.belrifen.antara.fiscal.fci.service;

import com.belrifen.antara.fiscal.fci.bloco0.Bloco0001AberturaBloco0;
import com.belrifen.antara.fiscal.fci.bloco0.Bloco0001AberturaBloco0Infa;

public class Bloco0001AberturaBloco0Builder {

	public Bloco0001AberturaBloco0 build(final Bloco0001AberturaBloco0Infa bloco0001AberturaBloco0Infa) {
		Bloco0001AberturaBloco0 bloco0001 = new Bloco0001AberturaBloco0();
		bloco0001.setTipoRegistro(bloco0001AberturaBloco0Infa.getTipoRegistro());
		bloco0001.setTxTextoPadraoUTF8(bloco0001AberturaBloco0Infa.getTxTextoPadraoUTF8());
		return bloco0001;
	}

}
