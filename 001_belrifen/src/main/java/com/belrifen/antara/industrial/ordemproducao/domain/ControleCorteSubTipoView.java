/*
 * Holds one row pairing a production order, by number and by id, with a sub-type name, a skin
 * sub-characteristic name, principal and managerial quantities and a supplier names text. It is a
 * Serializable bean whose accessors store and return values unchanged, with no defaults,
 * derivation or checks, so every field is null until set.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

public class ControleCorteSubTipoView implements Serializable {	
	
	private Integer nrOrdemProducao;
	
	private Integer idOrdemProducao;

	private String nmSubTipo;
	
	private String nmSubCaracPele;
	
	private Double qtPrincipal;
	
	private Double qtGerencial;
	
	/**
	 * Kept as one String, not a collection, so it holds whatever text the caller built.
	 */
	private String nmFornecedores;

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public String getNmSubTipo() {
		return nmSubTipo;
	}

	public void setNmSubTipo(String nmSubTipo) {
		this.nmSubTipo = nmSubTipo;
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public String getNmFornecedores() {
		return nmFornecedores;
	}

	public void setNmFornecedores(String nmFornecedores) {
		this.nmFornecedores = nmFornecedores;
	}

	public String getNmSubCaracPele() {
		return nmSubCaracPele;
	}

	public void setNmSubCaracPele(String nmSubCaracPele) {
		this.nmSubCaracPele = nmSubCaracPele;
	}
	
}
