/*
 * Serializable holder pairing a product with its invoiced value, with no logic beyond its getters
 * and setters.
 */
package com.belrifen.antara.fiscal.service;

import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

public class ValorFaturamento implements Serializable{
	
	private Produto produto;
	private Double vlFaturado;

	
	public Produto getProduto() {
		return produto;
	}

	public Double getVlFaturado() {
		return vlFaturado;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public void setVlFaturado(Double vlFaturado) {
		this.vlFaturado = vlFaturado;
	}

}
