/*
 * Carries one row of the mix-by-production-order report as a flat bean. It holds the mix id, the
 * production order's id and number, and the operation's sequence, id, code and name. It also holds
 * the parts of the formatted order number, the principal and managerial quantities, and two
 * unit-of-measure codes. getNrOrdemProducaoFormatted joins the number parts into one display
 * string.
 */
package com.belrifen.antara.industrial.consumo.report;

import java.io.Serializable;

public class MisturaOPReportView implements Serializable {

	private Integer mist_idMistura;
	private Integer orpr_idOrdemProducao;
	private Integer orpr_nrOrdemProducao;
	private Integer opop_sqOpOperacional;
	private Integer opop_idOpOperacional;
	private Integer oper_cdOperacao;
	private String oper_nmOperacao;

	/**
	 * These three codes, together with orpr_nrOrdemProducao, make up the formatted order number.
	 */
	private String empr_cdLetraEmpresa;
	private String lean_txLetraAno;
	private String tiop_cdTipoOrdemProducao;

	/**
	 * The quantities start at 0.0, so an unset quantity reads as zero rather than null; the
	 * setters still accept null.
	 */
	private Double orpr_qtPrincipal = 0.0;
	private Double orpr_qtGerencial = 0.0;

	private String unme_cdUnidadeMedida;
	private String unmg_cdUnidadeMedida;

	public Integer getMist_idMistura() {
		return mist_idMistura;
	}

	public void setMist_idMistura(Integer mist_idMistura) {
		this.mist_idMistura = mist_idMistura;
	}

	public Integer getOrpr_idOrdemProducao() {
		return orpr_idOrdemProducao;
	}

	public void setOrpr_idOrdemProducao(Integer orpr_idOrdemProducao) {
		this.orpr_idOrdemProducao = orpr_idOrdemProducao;
	}

	public Integer getOrpr_nrOrdemProducao() {
		return orpr_nrOrdemProducao;
	}

	public void setOrpr_nrOrdemProducao(Integer orpr_nrOrdemProducao) {
		this.orpr_nrOrdemProducao = orpr_nrOrdemProducao;
	}

	public Integer getOpop_sqOpOperacional() {
		return opop_sqOpOperacional;
	}

	public void setOpop_sqOpOperacional(Integer opop_sqOpOperacional) {
		this.opop_sqOpOperacional = opop_sqOpOperacional;
	}

	public Integer getOpop_idOpOperacional() {
		return opop_idOpOperacional;
	}

	public void setOpop_idOpOperacional(Integer opop_idOpOperacional) {
		this.opop_idOpOperacional = opop_idOpOperacional;
	}

	public Integer getOper_cdOperacao() {
		return oper_cdOperacao;
	}

	public void setOper_cdOperacao(Integer oper_cdOperacao) {
		this.oper_cdOperacao = oper_cdOperacao;
	}

	public String getOper_nmOperacao() {
		return oper_nmOperacao;
	}

	public void setOper_nmOperacao(String oper_nmOperacao) {
		this.oper_nmOperacao = oper_nmOperacao;
	}

	public String getEmpr_cdLetraEmpresa() {
		return empr_cdLetraEmpresa;
	}

	public void setEmpr_cdLetraEmpresa(String empr_cdLetraEmpresa) {
		this.empr_cdLetraEmpresa = empr_cdLetraEmpresa;
	}

	public String getLean_txLetraAno() {
		return lean_txLetraAno;
	}

	public void setLean_txLetraAno(String lean_txLetraAno) {
		this.lean_txLetraAno = lean_txLetraAno;
	}

	public String getTiop_cdTipoOrdemProducao() {
		return tiop_cdTipoOrdemProducao;
	}

	public void setTiop_cdTipoOrdemProducao(String tiop_cdTipoOrdemProducao) {
		this.tiop_cdTipoOrdemProducao = tiop_cdTipoOrdemProducao;
	}

	public void setOrpr_qtPrincipal(Double orpr_qtPrincipal) {
		this.orpr_qtPrincipal = orpr_qtPrincipal;
	}

	public Double getOrpr_qtPrincipal() {
		return orpr_qtPrincipal;
	}

	public void setOrpr_qtGerencial(Double orpr_qtGerencial) {
		this.orpr_qtGerencial = orpr_qtGerencial;
	}

	public Double getOrpr_qtGerencial() {
		return orpr_qtGerencial;
	}

	public void setUnme_cdUnidadeMedida(String unme_cdUnidadeMedida) {
		this.unme_cdUnidadeMedida = unme_cdUnidadeMedida;
	}

	public String getUnme_cdUnidadeMedida() {
		return unme_cdUnidadeMedida;
	}

	public void setUnmg_cdUnidadeMedida(String unmg_cdUnidadeMedida) {
		this.unmg_cdUnidadeMedida = unmg_cdUnidadeMedida;
	}

	public String getUnmg_cdUnidadeMedida() {
		return unmg_cdUnidadeMedida;
	}

	/**
	 * Joins orpr_nrOrdemProducao, empr_cdLetraEmpresa, lean_txLetraAno and
	 * tiop_cdTipoOrdemProducao with hyphens, so 123, "A", "X" and "N" give "123-A-X-N". A null
	 * part appears as the text null.
	 */
	public String getNrOrdemProducaoFormatted() {
		return orpr_nrOrdemProducao + "-" + empr_cdLetraEmpresa + "-" + lean_txLetraAno + "-" + tiop_cdTipoOrdemProducao;
	}
}
