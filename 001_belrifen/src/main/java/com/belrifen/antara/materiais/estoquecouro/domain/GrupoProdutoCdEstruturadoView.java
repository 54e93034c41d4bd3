/*
 * Pairs an Integer cdGrupoProduto with a String cdEstruturaEditado in a plain serializable holder
 * that, unlike the other beans, fires no change events and keeps Object's identity-based equals.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import java.io.Serializable;

public class GrupoProdutoCdEstruturadoView implements Serializable{

	private Integer cdGrupoProduto;
	private String cdEstruturaEditado;

	public String getCdEstruturaEditado() {
		return cdEstruturaEditado;
	}

	public Integer getCdGrupoProduto() {
		return cdGrupoProduto;
	}

	public void setCdEstruturaEditado(String cdEstruturaEditado) {
		this.cdEstruturaEditado = cdEstruturaEditado;
	}

	public void setCdGrupoProduto(Integer cdGrupoProduto) {
		this.cdGrupoProduto = cdGrupoProduto;
	}

}
