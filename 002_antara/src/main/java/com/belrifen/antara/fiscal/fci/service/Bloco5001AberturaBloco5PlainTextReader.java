/*
 * Presents one text row as the record opening block 5. Only column 0, the record type, is read
 * from it.
 */
package com.belrifen.antara.fiscal.fci.service;

import com.belrifen.antara.fiscal.fci.bloco5.Bloco5001AberturaBloco5Infa;
import com.belrifen.reader.Row;

public class Bloco5001AberturaBloco5PlainTextReader implements Bloco5001AberturaBloco5Infa {

	private Row row;

	public Bloco5001AberturaBloco5PlainTextReader(Row row) {
		this.row = row;
	}

	@Override
	public String getTipoRegistro() {
		return row.getColumn(0);
	}
}
