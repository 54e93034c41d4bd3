/*
 * Exposes one parsed text row as the file-opening record by mapping each field to a fixed column
 * index, from 0 for the record type up to 8 for InValidacaoArquivo. Values are not cached: each
 * getter reads the row again, so the row must stay usable for as long as this view is used.
 */
package com.belrifen.antara.fiscal.fci.service;

import com.belrifen.antara.fiscal.fci.bloco0.Bloco0000AberturaArquivoInfa;
import com.belrifen.reader.Row;

public class Bloco0000AberturaArquivoPlainTextReader implements Bloco0000AberturaArquivoInfa {

	private Row row;

	public Bloco0000AberturaArquivoPlainTextReader(Row row) {
		this.row = row;
	}

	// Rows with fewer than five columns carry no hash, reception or validation data.
	@Override
	public String getInValidacaoArquivo() {
		return row.getColumnCount() < 5 ? null : row.getColumn(8);
	}

	@Override
	public String getDtValidacaoArquivo() {
		return row.getColumnCount() < 5 ? null : row.getColumn(7);
	}

	@Override
	public String getCodRecepcaoArquivo() {
		return row.getColumnCount() < 5 ? null : row.getColumn(6);
	}

	@Override
	public String getDtRecepcaoArquivo() {
		return row.getColumnCount() < 5 ? null : row.getColumn(5);
	}

	@Override
	public String getHashHashCode() {
		return row.getColumnCount() < 5 ? null : row.getColumn(4);
	}

	@Override
	public Double getVersaoLeiaute() {
		// This is the only field here that gets converted. For example, "1.0" becomes 1.0, but a
		// non-numeric column throws NumberFormatException when the getter is called, not when the
		// reader is built.
		return Double.valueOf(row.getColumn(3));
	}

	@Override
	public String getNomeContribuinte() {
		return row.getColumn(2);
	}

	@Override
	public String getCnpjContribuinte() {
		return row.getColumn(1);
	}

	@Override
	public String getTipoRegistro() {
		return row.getColumn(0);
	}
}
