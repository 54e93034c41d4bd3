/*
 * Serializable carrier for a cdProduto with nmFornecedor, idFornecedor and idNotaFornecedor,
 * exposed only through plain accessors.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;

public class EstoqueMinimoMaximoDTO implements Serializable {

	/**
	 * Each field is a reference type that starts null. No constructor, equals or hashCode is
	 * defined, so two instances are equal only when they are the same object.
	 */
	private String cdProduto;
	private String nmFornecedor;
	private Integer idFornecedor;
	private Integer idNotaFornecedor;
	
	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	public Integer getIdFornecedor() {
		return idFornecedor;
	}

	public void setIdFornecedor(Integer idFornecedor) {
		this.idFornecedor = idFornecedor;
	}

	public void setIdNotaFornecedor(Integer idNotaFornecedor) {
		this.idNotaFornecedor = idNotaFornecedor;
	}

	public Integer getIdNotaFornecedor() {
		return idNotaFornecedor;
	}
}
