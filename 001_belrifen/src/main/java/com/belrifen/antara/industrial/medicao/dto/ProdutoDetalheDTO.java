/*
 * A Serializable bean that pairs a product code with one detail characteristic, given as both an
 * id and a code, through plain getters and setters.
 */
package com.belrifen.antara.industrial.medicao.dto;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProdutoDetalheDTO implements Serializable {

	private String cdProduto;
	/**
	 * BigDecimal equals depends on scale, so 2.0 and 2.00 are not equal; compare these ids with
	 * compareTo.
	 */
	private BigDecimal idDetalheCaracteristica;
	private String cdDetalheCaracteristica;

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getCdDetalheCaracteristica() {
		return cdDetalheCaracteristica;
	}

	public void setCdDetalheCaracteristica(String cdDetalheCaracteristica) {
		this.cdDetalheCaracteristica = cdDetalheCaracteristica;
	}

	public BigDecimal getIdDetalheCaracteristica() {
		return idDetalheCaracteristica;
	}

	public void setIdDetalheCaracteristica(BigDecimal idDetalheCaracteristica) {
		this.idDetalheCaracteristica = idDetalheCaracteristica;
	}

}
