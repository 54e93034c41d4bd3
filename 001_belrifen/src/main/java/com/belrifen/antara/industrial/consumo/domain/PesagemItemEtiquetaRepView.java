/*
 * Carries one row of the weighing label report as a flat bean, filled through setters and read
 * through getters. Each row holds the weighing's shared data and two items, with the A fields
 * describing one and the B fields the other. The two sets mirror each other field by field. It
 * defines no equals or hashCode, so rows compare by reference.
 */
package com.belrifen.antara.industrial.consumo.domain;

import java.io.Serializable;

/**
 * One row of the chemical weighing label sheet: the weighing data and two items side by side (A
 * and B).
 */
public class PesagemItemEtiquetaRepView implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The weighing's id, distinct from nrPesagem, which is its number.
	 */
	private Integer idPesagem;
	private Integer nrPesagem;
	/**
	 * A nullable Double, so a missing quantity is distinct from zero.
	 */
	private Double qtPesagem;
	/**
	 * The drum's code and name are both kept as text for direct printing.
	 */
	private String cdFulao;
	private String nmFulao;
	/**
	 * The opening date is held as already formatted text, not as a date, so sorting on it is
	 * textual.
	 */
	private String dtAbertura;
	private String nmComposicao;
	private String cdComposicao;
	/**
	 * Free text for the tinting agent, printed as is.
	 */
	private String matizador;
	/**
	 * Holds the production orders as one ready-made string; this class does not format it.
	 */
	private String ordensProducoesToFormattedString;
	/**
	 * Article names joined into one text field.
	 */
	private String nmArtigos;
	/**
	 * Start of the first item's fields; every field ending in A belongs to that item.
	 */
	private String cdProdutoA;
	private String nmProdutoA;
	/**
	 * The item's quantity, as a nullable Double, shown beside its unit code.
	 */
	private Double qtExplosaoA;
	/**
	 * Kept as text, so the label number keeps its exact format.
	 */
	private String nrEtiquetaUnidadeDeTotalA;
	private String cdUnidadeMedidaA;
	/**
	 * The hazard texts (health, flammability, reactivity) and the protective equipment text are
	 * held as given and printed on the label.
	 */
	private String txPerigoSaudeA;
	private String txInflamabilidadeA;
	private String txReatividadeA;
	private String txEquipamentoProtecaoA;
	/**
	 * Start of the second item's fields, which mirror the A fields one for one. A field added for
	 * one side needs its match on the other to keep both columns aligned.
	 */
	private String cdProdutoB;
	private String nmProdutoB;
	/**
	 * The same as qtExplosaoA for the second item: nullable, shown beside cdUnidadeMedidaB.
	 */
	private Double qtExplosaoB;
	private String nrEtiquetaUnidadeDeTotalB;
	private String cdUnidadeMedidaB;
	private String txPerigoSaudeB;
	private String txInflamabilidadeB;
	private String txReatividadeB;
	/**
	 * The last field of the B item, matching txEquipamentoProtecaoA.
	 */
	private String txEquipamentoProtecaoB;

	public Integer getIdPesagem() {
		return idPesagem;
	}

	public void setIdPesagem(Integer idPesagem) {
		this.idPesagem = idPesagem;
	}

	public Integer getNrPesagem() {
		return nrPesagem;
	}

	public void setNrPesagem(Integer nrPesagem) {
		this.nrPesagem = nrPesagem;
	}

	public Double getQtPesagem() {
		return qtPesagem;
	}

	public void setQtPesagem(Double qtPesagem) {
		this.qtPesagem = qtPesagem;
	}

	public String getCdFulao() {
		return cdFulao;
	}

	public void setCdFulao(String cdFulao) {
		this.cdFulao = cdFulao;
	}

	public String getNmFulao() {
		return nmFulao;
	}

	public void setNmFulao(String nmFulao) {
		this.nmFulao = nmFulao;
	}

	public String getDtAbertura() {
		return dtAbertura;
	}

	public void setDtAbertura(String dtAbertura) {
		this.dtAbertura = dtAbertura;
	}

	public String getNmComposicao() {
		return nmComposicao;
	}

	public void setNmComposicao(String nmComposicao) {
		this.nmComposicao = nmComposicao;
	}

	public String getCdComposicao() {
		return cdComposicao;
	}

	public void setCdComposicao(String cdComposicao) {
		this.cdComposicao = cdComposicao;
	}

	public String getMatizador() {
		return matizador;
	}

	public void setMatizador(String matizador) {
		this.matizador = matizador;
	}

	public String getOrdensProducoesToFormattedString() {
		return ordensProducoesToFormattedString;
	}

	public void setOrdensProducoesToFormattedString(String ordensProducoesToFormattedString) {
		this.ordensProducoesToFormattedString = ordensProducoesToFormattedString;
	}

	public String getNmArtigos() {
		return nmArtigos;
	}

	public void setNmArtigos(String nmArtigos) {
		this.nmArtigos = nmArtigos;
	}

	public String getCdProdutoA() {
		return cdProdutoA;
	}

	public void setCdProdutoA(String cdProdutoA) {
		this.cdProdutoA = cdProdutoA;
	}

	public String getNmProdutoA() {
		return nmProdutoA;
	}

	public void setNmProdutoA(String nmProdutoA) {
		this.nmProdutoA = nmProdutoA;
	}

	public Double getQtExplosaoA() {
		return qtExplosaoA;
	}

	public void setQtExplosaoA(Double qtExplosaoA) {
		this.qtExplosaoA = qtExplosaoA;
	}

	public String getNrEtiquetaUnidadeDeTotalA() {
		return nrEtiquetaUnidadeDeTotalA;
	}

	public void setNrEtiquetaUnidadeDeTotalA(String nrEtiquetaUnidadeDeTotalA) {
		this.nrEtiquetaUnidadeDeTotalA = nrEtiquetaUnidadeDeTotalA;
	}

	public String getCdUnidadeMedidaA() {
		return cdUnidadeMedidaA;
	}

	public void setCdUnidadeMedidaA(String cdUnidadeMedidaA) {
		this.cdUnidadeMedidaA = cdUnidadeMedidaA;
	}

	public String getTxPerigoSaudeA() {
		return txPerigoSaudeA;
	}

	public void setTxPerigoSaudeA(String txPerigoSaudeA) {
		this.txPerigoSaudeA = txPerigoSaudeA;
	}

	public String getTxInflamabilidadeA() {
		return txInflamabilidadeA;
	}

	public void setTxInflamabilidadeA(String txInflamabilidadeA) {
		this.txInflamabilidadeA = txInflamabilidadeA;
	}

	public String getTxReatividadeA() {
		return txReatividadeA;
	}

	public void setTxReatividadeA(String txReatividadeA) {
		this.txReatividadeA = txReatividadeA;
	}

	public String getTxEquipamentoProtecaoA() {
		return txEquipamentoProtecaoA;
	}

	public void setTxEquipamentoProtecaoA(String txEquipamentoProtecaoA) {
		this.txEquipamentoProtecaoA = txEquipamentoProtecaoA;
	}

	public String getCdProdutoB() {
		return cdProdutoB;
	}

	public void setCdProdutoB(String cdProdutoB) {
		this.cdProdutoB = cdProdutoB;
	}

	public String getNmProdutoB() {
		return nmProdutoB;
	}

	public void setNmProdutoB(String nmProdutoB) {
		this.nmProdutoB = nmProdutoB;
	}

	public Double getQtExplosaoB() {
		return qtExplosaoB;
	}

	public void setQtExplosaoB(Double qtExplosaoB) {
		this.qtExplosaoB = qtExplosaoB;
	}

	public String getNrEtiquetaUnidadeDeTotalB() {
		return nrEtiquetaUnidadeDeTotalB;
	}

	public void setNrEtiquetaUnidadeDeTotalB(String nrEtiquetaUnidadeDeTotalB) {
		this.nrEtiquetaUnidadeDeTotalB = nrEtiquetaUnidadeDeTotalB;
	}

	public String getCdUnidadeMedidaB() {
		return cdUnidadeMedidaB;
	}

	public void setCdUnidadeMedidaB(String cdUnidadeMedidaB) {
		this.cdUnidadeMedidaB = cdUnidadeMedidaB;
	}

	public String getTxPerigoSaudeB() {
		return txPerigoSaudeB;
	}

	public void setTxPerigoSaudeB(String txPerigoSaudeB) {
		this.txPerigoSaudeB = txPerigoSaudeB;
	}

	public String getTxInflamabilidadeB() {
		return txInflamabilidadeB;
	}

	public void setTxInflamabilidadeB(String txInflamabilidadeB) {
		this.txInflamabilidadeB = txInflamabilidadeB;
	}

	public String getTxReatividadeB() {
		return txReatividadeB;
	}

	public void setTxReatividadeB(String txReatividadeB) {
		this.txReatividadeB = txReatividadeB;
	}

	public String getTxEquipamentoProtecaoB() {
		return txEquipamentoProtecaoB;
	}

	public void setTxEquipamentoProtecaoB(String txEquipamentoProtecaoB) {
		this.txEquipamentoProtecaoB = txEquipamentoProtecaoB;
	}
}
