/*
 * Presents one text row as the block 0 closing record. Column 0 holds the record type and column 1
 * holds the line count, returned as raw text.
 */
package com.belrifen.antara.fiscal.fci.service;

import com.belrifen.antara.fiscal.fci.bloco0.Bloco0990EncerramentoBloco0Infa;
import com.belrifen.reader.Row;

public class Bloco0990FinalizacaoBloco0PlainTextReader implements Bloco0990EncerramentoBloco0Infa {

	private Row row;

	public Bloco0990FinalizacaoBloco0PlainTextReader(Row row) {
		this.row = row;
	}

	@Override
	public String getTipoRegistro() {
		return row.getColumn(0);
	}

	@Override
	public String getNrQuantidadesLinhas() {
		return row.getColumn(1);
	}

}
