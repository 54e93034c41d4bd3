/*
 * Presents one text row as the taxpayer registration record, mapping the eight fields in declared
 * order to columns 0 through 7. Unlike the file-opening reader, no getter checks the column count,
 * so a short row behaves however Row.getColumn handles a missing index.
 */
package com.belrifen.antara.fiscal.fci.service;

import com.belrifen.antara.fiscal.fci.bloco0.Bloco0010DadoCadastraisContribuinteInfa;
import com.belrifen.reader.Row;

public class Bloco0010DadoCadastraisContribuintePlainTextReader implements Bloco0010DadoCadastraisContribuinteInfa {

	private Row row;

	public Bloco0010DadoCadastraisContribuintePlainTextReader(final Row row) {
		this.row = row;
	}

	@Override
	public String getTxTipoRegistro() {
		return row.getColumn(0);
	}

	@Override
	public String getCnpjContribuinte() {
		return row.getColumn(1);
	}

	@Override
	public String getTxNomeRazaoSocial() {
		return row.getColumn(2);
	}

	@Override
	public String getNrInscricaoEstadual() {
		return row.getColumn(3);
	}

	@Override
	public String getTxEnderecoEstabelecimento() {
		return row.getColumn(4);
	}

	@Override
	public String getTxCEP() {
		return row.getColumn(5);
	}

	@Override
	public String getTxMunicipio() {
		return row.getColumn(6);
	}

	@Override
	public String getTxUF() {
		// Column 7 is the highest index read, so a row needs at least eight columns for every
		// getter here to find data.
		return row.getColumn(7);
	}
}
