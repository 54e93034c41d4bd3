/*
 * Builds the taxpayer registration record by copying eight values, from TxTipoRegistro through
 * TxUF, from a read-only source into a new object. Values are copied unchanged, so blanks or nulls
 * in the source pass straight through, and no formatting or validation of the CNPJ or CEP happens
 * here.
 */
package com.belrifen.antara.fiscal.fci.service;

import com.belrifen.antara.fiscal.fci.bloco0.Bloco0010DadoCadastraisContribuinte;
import com.belrifen.antara.fiscal.fci.bloco0.Bloco0010DadoCadastraisContribuinteInfa;

public class Bloco0010DadoCadastraisContribuinteBuilder {

	public Bloco0010DadoCadastraisContribuinte build(
			final Bloco0010DadoCadastraisContribuinteInfa bloco0010DadoCadastraisContribuinteInfa) {

		// Each call creates a fresh object, so a caller can keep the result and later builds will
		// not change it.
		Bloco0010DadoCadastraisContribuinte itemBloco0010DadoCadastraisContribuinte = new Bloco0010DadoCadastraisContribuinte();

		itemBloco0010DadoCadastraisContribuinte
				.setTxTipoRegistro(bloco0010DadoCadastraisContribuinteInfa.getTxTipoRegistro());
		itemBloco0010DadoCadastraisContribuinte
				.setCnpjContribuinte(bloco0010DadoCadastraisContribuinteInfa.getCnpjContribuinte());
		itemBloco0010DadoCadastraisContribuinte
				.setTxNomeRazaoSocial(bloco0010DadoCadastraisContribuinteInfa.getTxNomeRazaoSocial());
		itemBloco0010DadoCadastraisContribuinte
				.setNrInscricaoEstadual(bloco0010DadoCadastraisContribuinteInfa.getNrInscricaoEstadual());
		itemBloco0010DadoCadastraisContribuinte
				.setTxEnderecoEstabelecimento(bloco0010DadoCadastraisContribuinteInfa.getTxEnderecoEstabelecimento());
		itemBloco0010DadoCadastraisContribuinte.setTxCEP(bloco0010DadoCadastraisContribuinteInfa.getTxCEP());
		itemBloco0010DadoCadastraisContribuinte.setTxMunicipio(bloco0010DadoCadastraisContribuinteInfa.getTxMunicipio());
		itemBloco0010DadoCadastraisContribuinte.setTxUF(bloco0010DadoCadastraisContribuinteInfa.getTxUF());

		return itemBloco0010DadoCadastraisContribuinte;
	}

}
