/*
 * Presents one text row as the record opening block 0. Column 0 is the record type and column 1 is
 * TxTextoPadraoUTF8, and both are read from the row on every call.
 */
package com.belrifen.antara.fiscal.fci.service;

import com.belrifen.antara.fiscal.fci.bloco0.Bloco0001AberturaBloco0Infa;
import com.belrifen.reader.Row;

public class Bloco0001AberturaBloco0PlainTextReader implements Bloco0001AberturaBloco0Infa {

	private Row row;

	public Bloco0001AberturaBloco0PlainTextReader(final Row nextRow) {
		this.row = nextRow;
	}

	@Override
	public String getTipoRegistro() {
		return row.getColumn(0);
	}

	@Override
	public String getTxTextoPadraoUTF8() {
		return row.getColumn(1);
	}
}
