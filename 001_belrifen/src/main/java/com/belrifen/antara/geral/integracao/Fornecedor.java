package com.belrifen.antara.geral.integracao;

/**
 * Minimal supplier data that IntegracaoFornecedorBO.save turns into a new Pessoa.
 */
public interface Fornecedor {
	
	/**
	 * Obtem o campo CdFornecedorCliente
	 * @return CdFornecedorCliente;
	 */
	public String getCdFornecedorCliente();

	
	/**
	 * Obtem o campo NmFornecedor
	 * @return NmFornecedor;
	 */
	public String getNmFornecedor();

	
	/**
	 * Obtem o campo IdCidade
	 * @return IdCidade;
	 */
	public Integer getIdCidade();
	
}
