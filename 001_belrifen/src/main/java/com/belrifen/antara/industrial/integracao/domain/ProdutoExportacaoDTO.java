/*
 * Serializable data holder that carries one product's export fields: product code, name and unit
 * of measure as strings, plus supplier code, commercial name and supplier name. Each field is read
 * and written only through its matching getter and setter, with no validation or derived values.
 */
package com.belrifen.antara.industrial.integracao.domain;

import java.io.Serializable;

public class ProdutoExportacaoDTO implements Serializable {
	private String cdProduto;
	private String nmProduto;
	private String cdUnidadeMedida;
	/**
	 * Boxed Integer, so the supplier code can be null when no supplier is set, where a primitive
	 * int would default to zero.
	 */
	private Integer cdFornecedor;
	private String nmComercial;
	private String nmFornecedor;
	

	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	public String getNmProduto() {
		return nmProduto;
	}
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	public Integer getCdFornecedor() {
		return cdFornecedor;
	}
	public void setCdFornecedor(Integer cdFornecedor) {
		this.cdFornecedor = cdFornecedor;
	}
	public String getNmComercial() {
		return nmComercial;
	}
	public void setNmComercial(String nmComercial) {
		this.nmComercial = nmComercial;
	}
	public String getNmFornecedor() {
		return nmFornecedor;
	}
	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}
	
}
