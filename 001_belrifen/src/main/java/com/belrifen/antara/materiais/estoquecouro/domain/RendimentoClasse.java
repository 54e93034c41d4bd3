/*
 * Pairs a quantity (qtClasse) with an ordering number (nrOrdem) and several identifiers in a
 * serializable bean. The class is also its own Comparator, so any instance can be passed to a sort
 * to order a list of them by nrOrdem, ascending. getCelulaDouble1 returns the same qtClasse value
 * under another name.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import java.io.Serializable;
import java.util.Comparator;

public class RendimentoClasse implements Serializable, Comparator<RendimentoClasse> {
	
	private String nmLinha = "";
	private Integer idDetalheCaracteristica;
	private String cdDetalheCaracteristica;
	private Integer nrOrdem;
	/**
	 * qtClasse starts at 0.0 rather than null, so getQtClasse on a fresh instance is safe to
	 * unbox. An explicit setQtClasse(null) still makes it null.
	 */
	private Double qtClasse = 0D;
	private Integer idLoteExpediente;
	private Integer idUnidadeMedidaGer;
	private Double peClasse;
	
	public RendimentoClasse() {
	}

	public String getCdDetalheCaracteristica() {
		return cdDetalheCaracteristica;
	}

	public void setCdDetalheCaracteristica(String cdDetalheCaracteristica) {
		this.cdDetalheCaracteristica = cdDetalheCaracteristica;
	}

	public Integer getNrOrdem() {
		return nrOrdem;
	}

	public void setNrOrdem(Integer nrOrdem) {
		this.nrOrdem = nrOrdem;
	}

	public void setQtClasse(Double qtClasse) {
		this.qtClasse = qtClasse;
	}

	public Double getQtClasse() {
		return qtClasse;
	}

	public String getNmLinha() {
		return nmLinha;
	}

	public Double getCelulaDouble1() {
		return qtClasse;
	}

	/**
	 * Ignores this instance and compares only the two arguments' nrOrdem values. For example,
	 * nrOrdem 2 against 5 gives a negative result, so 2 sorts first. Both values must be non-null,
	 * or Integer.compareTo throws NullPointerException.
	 */
	@Override
	public int compare(RendimentoClasse o1, RendimentoClasse o2) {
		return o1.getNrOrdem().compareTo(o2.getNrOrdem());
	}

	public void setIdLoteExpediente(Integer lote) {
		this.idLoteExpediente = lote;
	}

	public Integer getIdLoteExpediente() {
		return idLoteExpediente;
	}

	public void setIdUnidadeMedidaGer(Integer idUnidadeMedida) {
		this.idUnidadeMedidaGer = idUnidadeMedida;
	}

	public Integer getIdUnidadeMedidaGer() {
		return idUnidadeMedidaGer;
	}

	public Integer getIdDetalheCaracteristica() {
		return idDetalheCaracteristica;
	}

	public void setIdDetalheCaracteristica(Integer idDetalheCaracteristica) {
		this.idDetalheCaracteristica = idDetalheCaracteristica;
	}

	public Double getPeClasse() {
		return peClasse;
	}

	public void setPeClasse(Double peClasse) {
		this.peClasse = peClasse;
	}

	
}
