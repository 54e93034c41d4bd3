/*
 * Carries one characteristic detail's id and name together with a quantity, all mutable, nullable
 * and unchecked.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

public class ExpedienteCompraDetalheCaracteristica {
	private Integer idDetalheCaracteristica;
	private String nmDetalheCaracteristica;
	/**
	 * This is a boxed Double, so an absent quantity stays null rather than 0, and any caller that
	 * unboxes it must check for null first.
	 */
	private Double qtde;

	public Integer getIdDetalheCaracteristica() {
		return idDetalheCaracteristica;
	}

	public void setIdDetalheCaracteristica(Integer idDetalheCaracteristica) {
		this.idDetalheCaracteristica = idDetalheCaracteristica;
	}

	public String getNmDetalheCaracteristica() {
		return nmDetalheCaracteristica;
	}

	public void setNmDetalheCaracteristica(String nmDetalheCaracteristica) {
		this.nmDetalheCaracteristica = nmDetalheCaracteristica;
	}

	public Double getQtde() {
		return qtde;
	}

	public void setQtde(Double qtde) {
		this.qtde = qtde;
	}
}
