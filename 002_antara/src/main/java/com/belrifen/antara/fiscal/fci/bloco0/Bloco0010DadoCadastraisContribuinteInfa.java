package com.belrifen.antara.fiscal.fci.bloco0;

/**
 * Interface para o Registro 0010 Tipo: E obrigatório Ocorrência: Após o
 * Registro 0000, ocorre somente uma vez. Objetivo: Identificação do
 * Contribuinte
 */
public interface Bloco0010DadoCadastraisContribuinteInfa {

	/**
	 * getTxTipoRegistro
	 *
	 *  return txTipoRegistro - Tipo de Registro
	 */
	public String getTxTipoRegistro();

	/**
	 * getCnpjContribuinte
	 *
	 *  return cnpjContribuinte - CNPJ-Número de inscrição no Cadastro Nacional de Pessoa
	 * Jurídica se contribuinte estabelecido no Rio Grande do Sul N 014 15 Não 0
	 */
	public String getCnpjContribuinte();

	/**
	 * getTxNomeRazaoSocial
	 *
	 *  return txNomeRazaoSocial - Nome ou Razão Social
	 */
	public String getTxNomeRazaoSocial();

	/**
	 * getNrInscricaoEstadual
	 *
	 *  return nrInscricaoEstadual - Inscrição Estadual
	 */
	public String getNrInscricaoEstadual();

	/**
	 * getTxEnderecoEstabelecimento
	 *
	 *  return txEnderecoEstabelecimento - Endereço do Estabelecimento
	 */
	public String getTxEnderecoEstabelecimento();

	/**
	 * getTxCEP
	 *
	 *  return txCEP - CEP
	 */
	public String getTxCEP();

	/**
	 * getTxMunicipio
	 *
	 *  return txMunicipio - Município
	 */
	public String getTxMunicipio();

	/**
	 * getTxUF
	 *
	 *  return txUF - Unidade da Federação
	 */
	public String getTxUF();
}
