/*
 * Presents one text row as a goods detail record, mapping nine fields to columns 0 through 8.
 * Every value is returned as raw text, including the amounts and codes. The last two fields are
 * optional and are read only when the row is long enough.
 */
package com.belrifen.antara.fiscal.fci.service;

import com.belrifen.antara.fiscal.fci.bloco5.Bloco5020DetalhamentoMercadoriasInfa;
import com.belrifen.reader.Row;

public class Bloco5020DetalhamentoMercadoriasPlainTextReader implements Bloco5020DetalhamentoMercadoriasInfa {

	private Row row;

	public Bloco5020DetalhamentoMercadoriasPlainTextReader(Row row) {
		this.row = row;
	}

	@Override
	public String getTipoRegistro() {
		return row.getColumn(0);
	}

	@Override
	public String getNomeMercadoria() {
		return row.getColumn(1);
	}

	@Override
	public String getCodigoNCM() {
		return row.getColumn(2);
	}

	@Override
	public String getCodigoMercadoria() {
		return row.getColumn(3);
	}

	@Override
	public String getCodigoGTIN() {
		return row.getColumn(4);
	}

	@Override
	public String getUnidadeMercadoria() {
		return row.getColumn(5);
	}

	@Override
	public String getValorSaidaMercadoriaInterestadual() {
		return row.getColumn(6);
	}

	@Override
	public String getValorParcelaImportadaExterior() {
		return row.getColumn(7);
	}

	@Override
	public String getConteudoImportacaoCI() {
		return row.getColumn(8);
	}

	@Override
	public String getCodigoFCI() {
		// A nine-column row gives null here, while a row with ten or more columns returns column
		// 9.
		return row.getColumnCount() < 10 ? null : row.getColumn(9);
	}

	@Override
	public String getInValidacaoFicha() {
		// This field is checked separately from the FCI code, so a ten-column row gives a code but
		// a null here.
		return row.getColumnCount() < 11 ? null : row.getColumn(10);
	}

}
