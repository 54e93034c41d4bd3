/*
 * Carries one row of report data as a serializable bean: product code and name, qtClassificacao
 * and peClassificado, a detail's id, code and name, and idLoteExpediente. Each field has its own
 * getter and setter with no checks and no derived values, so whatever a caller sets comes back
 * unchanged.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import java.io.Serializable;

public class InformacaoGradeSelectionRepView implements Serializable {

	private String cdProduto;
	private String nmProduto;
	/**
	 * Numbers use wrapper types, so each one stays null until set; code that unboxes them must
	 * check for null first.
	 */
	private Double qtClassificacao;
	private Double peClassificado;
	/**
	 * The detail's id, code and name are three separate fields, and setting one does not update
	 * the others.
	 */
	private Integer idDetalheCaracteristica;
	private String cdDetalheCaracteristica;
	private String nmDetalheCaracteristica;
	private Integer idLoteExpediente;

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

	public Double getQtClassificacao() {
		return qtClassificacao;
	}

	public void setQtClassificacao(Double qtClassificacao) {
		this.qtClassificacao = qtClassificacao;
	}

	public Double getPeClassificado() {
		return peClassificado;
	}

	public void setPeClassificado(Double peClassificado) {
		this.peClassificado = peClassificado;
	}

	public void setIdDetalheCaracteristica(Integer idDetalheCaracteristica) {
		this.idDetalheCaracteristica = idDetalheCaracteristica;
	}

	public Integer getIdDetalheCaracteristica() {
		return idDetalheCaracteristica;
	}

	public void setCdDetalheCaracteristica(String cdDetalheCaracteristica) {
		this.cdDetalheCaracteristica = cdDetalheCaracteristica;
	}

	public String getCdDetalheCaracteristica() {
		return cdDetalheCaracteristica;
	}

	public void setNmDetalheCaracteristica(String nmDetalheCaracteristica) {
		this.nmDetalheCaracteristica = nmDetalheCaracteristica;
	}

	public String getNmDetalheCaracteristica() {
		return nmDetalheCaracteristica;
	}

	public Integer getIdLoteExpediente() {
		return idLoteExpediente;
	}

	public void setIdLoteExpediente(Integer idLoteExpediente) {
		this.idLoteExpediente = idLoteExpediente;
	}

}
