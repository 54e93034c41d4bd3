/*
 * Holds one row of report data as a serializable bean and derives getMedia from two of its
 * quantities. InformacaoSizeSelectionCrossView wraps an instance and reads from it.
 * unidadePrincipal decides whether that view converts qtPrincipal, so unidadePrincipal and
 * qtPrincipal must be set before its getListReport runs.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class InformacaoSizeSelectionRepView implements Serializable {

	private String cdProduto;
	private String nmProduto;
	private Double qtPrincipal;
	private Double qtGerencial;
	private Integer idDetalheCaracteristica;
	private String cdDetalheCaracteristica;
	private String nmDetalheCaracteristica;
	private Double peClassificado;
	private Integer idLoteExpediente;
	/**
	 * Main unit of qtPrincipal; the cross view compares this unit's code with the requested one
	 * and converts from its id.
	 */
	private UnidadeMedida unidadePrincipal;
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
	/**
	 * Nothing is stored: each call hands qtPrincipal and qtGerencial to DecimalUtil.dividir with
	 * 2. It falls back to 0 when either value is null or qtGerencial equals 0.0. For example, a
	 * null qtGerencial gives 0, and a qtGerencial of 0.0 gives 0 instead of reaching the division.
	 */
	public Double getMedia() {
		return this.qtGerencial != null && this.qtPrincipal != null && !this.qtGerencial.equals(new Double(0)) ? DecimalUtil.dividir(this.qtPrincipal, this.qtGerencial, 2) : new Double(0);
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
	public UnidadeMedida getUnidadePrincipal() {
		return unidadePrincipal;
	}
	public void setUnidadePrincipal(UnidadeMedida unidadePrincipal) {
		this.unidadePrincipal = unidadePrincipal;
	}
	
	
	
}
