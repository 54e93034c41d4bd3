/*
 * Serializable flat report row for a sub-product: dates, ids, descriptive names, unit codes and
 * quantities held as plain values rather than entity references. It carries many of the same
 * fields as SubProdutoRepDTO, but keeps the document numbers as separate fields instead of a
 * combined label. Every accessor just reads or writes its field.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class SubProdutoRepView implements Serializable {

	private LocalDate dtRegistro;
	private Integer idSubProduto;
	/**
	 * Descriptive attributes are stored as ready-to-print names; the class does no lookup or
	 * formatting of them.
	 */
	private String nmArtigo;
	private String nmEstadoPele;
	private String nmTamanho;
	private String nmClasse;
	private String nmEspessura;
	private String nmSubTipo;
	private String unidadeMedidaPrincipal;
	private String unidadeMedidaGerencial;
	/**
	 * Quantities start at 0d so an unset value reads as zero, while all other fields start null; a
	 * setter passed null replaces the default.
	 */
	private Double qtPrincipal = 0d;
	private Double qtGerencial = 0d;
	/**
	 * The two document numbers use different types, Integer for the order and Long for the
	 * expediente. Either or both may be null, and the class does not enforce that only one is set.
	 */
	private Integer nrOrdemProducao;
	private Long nrExpediente;
	/**
	 * Kept as text, so any number format is stored exactly as given, including leading zeros.
	 */
	private String nrNotaFornecedor;
	private String nmFornecedor;
	private Double peLoteExpediente = 0d;
	/**
	 * Stored independently of qtPrincipal and qtGerencial; nothing here computes it from them.
	 */
	private Double qtTotal = 0d;

	public LocalDate getDtRegistro() {
		return dtRegistro;
	}

	public void setDtRegistro(LocalDate dtRegistro) {
		this.dtRegistro = dtRegistro;
	}

	public Integer getIdSubProduto() {
		return idSubProduto;
	}

	public void setIdSubProduto(Integer idSubProduto) {
		this.idSubProduto = idSubProduto;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getNmEstadoPele() {
		return nmEstadoPele;
	}

	public void setNmEstadoPele(String nmEstadoPele) {
		this.nmEstadoPele = nmEstadoPele;
	}

	public String getNmTamanho() {
		return nmTamanho;
	}

	public void setNmTamanho(String nmTamanho) {
		this.nmTamanho = nmTamanho;
	}

	public String getNmClasse() {
		return nmClasse;
	}

	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}

	public String getNmEspessura() {
		return nmEspessura;
	}

	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}

	public String getNmSubTipo() {
		return nmSubTipo;
	}

	public void setNmSubTipo(String nmSubTipo) {
		this.nmSubTipo = nmSubTipo;
	}

	public String getUnidadeMedidaPrincipal() {
		return unidadeMedidaPrincipal;
	}

	public void setUnidadeMedidaPrincipal(String unidadeMedidaPrincipal) {
		this.unidadeMedidaPrincipal = unidadeMedidaPrincipal;
	}

	public String getUnidadeMedidaGerencial() {
		return unidadeMedidaGerencial;
	}

	public void setUnidadeMedidaGerencial(String unidadeMedidaGerencial) {
		this.unidadeMedidaGerencial = unidadeMedidaGerencial;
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

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public Long getNrExpediente() {
		return nrExpediente;
	}

	public void setNrExpediente(Long nrExpediente) {
		this.nrExpediente = nrExpediente;
	}

	public String getNrNotaFornecedor() {
		return nrNotaFornecedor;
	}

	public void setNrNotaFornecedor(String nrNotaFornecedor) {
		this.nrNotaFornecedor = nrNotaFornecedor;
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	public void setPeLoteExpediente(Double peLoteExpediente) {
		this.peLoteExpediente = peLoteExpediente;
	}

	public Double getPeLoteExpediente() {
		return peLoteExpediente;
	}

	public void setQtTotal(Double qtTotal) {
		this.qtTotal = qtTotal;
	}

	public Double getQtTotal() {
		return qtTotal;
	}
}
