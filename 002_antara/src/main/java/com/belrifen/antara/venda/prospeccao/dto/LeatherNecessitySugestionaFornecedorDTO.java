package com.belrifen.antara.venda.prospeccao.dto;

import com.belrifen.antara.geral.domain.Pessoa;

/**
 * Pairs a product code with the supplier suggested for it.
 */
public class LeatherNecessitySugestionaFornecedorDTO {

	private String cdProduto;
	private Pessoa sugestaoFornecedor;

	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}

	/**
	 * @param cdProduto
	 *            the cdProduto to set
	 */
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	/**
	 * @return the sugestaoFornecedor
	 */
	public Pessoa getSugestaoFornecedor() {
		return sugestaoFornecedor;
	}

	/**
	 * @param sugestaoFornecedor the sugestaoFornecedor to set
	 */
	public void setSugestaoFornecedor(Pessoa sugestaoFornecedor) {
		this.sugestaoFornecedor = sugestaoFornecedor;
	}
	

}
