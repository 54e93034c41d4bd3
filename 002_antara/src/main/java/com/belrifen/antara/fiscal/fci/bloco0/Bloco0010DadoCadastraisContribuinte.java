package com.belrifen.antara.fiscal.fci.bloco0;

import java.io.Serializable;

/**
 * Classe para o Registro 0010 Tipo: E obrigatório Ocorrência: Após o Registro
 * 0000, ocorre somente uma vez. Objetivo: Identificação do Contribuinte
 */
public class Bloco0010DadoCadastraisContribuinte implements Serializable {

	/**
	 * Tipo de Registro
	 */
	private String txTipoRegistro;

	/**
	 * CNPJ-Número de inscrição no Cadastro Nacional de Pessoa Jurídica se
	 * contribuinte estabelecido no Rio Grande do Sul N 014 15 Não 0
	 */
	private String cnpjContribuinte;

	/**
	 * Nome ou Razão Social
	 */
	private String txNomeRazaoSocial;

	/**
	 * Inscrição Estadual
	 */
	private String nrInscricaoEstadual;

	/**
	 * Endereço do Estabelecimento
	 */
	private String txEnderecoEstabelecimento;

	/**
	 * CEP
	 */
	private String txCEP;

	/**
	 * Município
	 */
	private String txMunicipio;

	/**
	 * Unidade da Federação
	 */
	private String txUF;

	/**
	 * @return the txTipoRegistro
	 */
	public String getTxTipoRegistro() {
		return txTipoRegistro;
	}

	/**
	 * @param txTipoRegistro the txTipoRegistro to set
	 */
	public void setTxTipoRegistro(String txTipoRegistro) {
		this.txTipoRegistro = txTipoRegistro;
	}

	/**
	 * @return the cnpjContribuinte
	 */
	public String getCnpjContribuinte() {
		// The CNPJ is kept as a String so that leading zeros survive, and it is never checked for
		// length or digits here.
		return cnpjContribuinte;
	}

	/**
	 * @param cnpjContribuinte the cnpjContribuinte to set
	 */
	public void setCnpjContribuinte(String cnpjContribuinte) {
		this.cnpjContribuinte = cnpjContribuinte;
	}

	/**
	 * @return the txNomeRazaoSocial
	 */
	public String getTxNomeRazaoSocial() {
		return txNomeRazaoSocial;
	}

	/**
	 * @param txNomeRazaoSocial the txNomeRazaoSocial to set
	 */
	public void setTxNomeRazaoSocial(String txNomeRazaoSocial) {
		this.txNomeRazaoSocial = txNomeRazaoSocial;
	}

	/**
	 * @return the nrInscricaoEstadual
	 */
	public String getNrInscricaoEstadual() {
		// The state registration is stored as given, with no formatting removed or added.
		return nrInscricaoEstadual;
	}

	/**
	 * @param nrInscricaoEstadual the nrInscricaoEstadual to set
	 */
	public void setNrInscricaoEstadual(String nrInscricaoEstadual) {
		this.nrInscricaoEstadual = nrInscricaoEstadual;
	}

	/**
	 * @return the txEnderecoEstabelecimento
	 */
	public String getTxEnderecoEstabelecimento() {
		return txEnderecoEstabelecimento;
	}

	/**
	 * @param txEnderecoEstabelecimento the txEnderecoEstabelecimento to set
	 */
	public void setTxEnderecoEstabelecimento(String txEnderecoEstabelecimento) {
		this.txEnderecoEstabelecimento = txEnderecoEstabelecimento;
	}

	/**
	 * @return the txCEP
	 */
	public String getTxCEP() {
		// The postal code is a String, so a value with a hyphen and one without are both accepted
		// and stored as they are.
		return txCEP;
	}

	/**
	 * @param txCEP the txCEP to set
	 */
	public void setTxCEP(String txCEP) {
		this.txCEP = txCEP;
	}

	/**
	 * @return the txMunicipio
	 */
	public String getTxMunicipio() {
		return txMunicipio;
	}

	/**
	 * @param txMunicipio the txMunicipio to set
	 */
	public void setTxMunicipio(String txMunicipio) {
		this.txMunicipio = txMunicipio;
	}

	/**
	 * @return the txUF
	 */
	public String getTxUF() {
		// The state code is stored as given, with no check on its case or its length of two
		// letters.
		return txUF;
	}

	/**
	 * @param txUF the txUF to set
	 */
	public void setTxUF(String txUF) {
		this.txUF = txUF;
	}
}
