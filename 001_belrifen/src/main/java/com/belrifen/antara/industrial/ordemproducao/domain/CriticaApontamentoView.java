/*
 * Carries one row of the production-posting check result: order identification parts, article,
 * quantities with their units, posting and exit timestamps, operation, repetition count, posted
 * quantity and lead operator. Besides the plain accessors, it derives display strings from the
 * stored fields: a composite order code, plus a formatted date and clock times taken from the two
 * timestamps.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.format.DateTimeFormat;

public class CriticaApontamentoView implements Serializable {

	private Integer nrOrdemProducao;
	private String cdLetraEmpresa;
	private String txLetraAno;
	private String cdTipoOrdemProducao;
	private String nmArtigo;
	private Double qtPrincipal;
	private String cdUnidadeMedida;
	private Double qtGerencial;
	private String cdUnidadeMedidaGer;
	private Date dtApontamento;
	private Date dtInformeSaida;
	private String nmOperacao;
	private Integer nrVezes;
	private Double qtApontada;
	private String nmOperadorLider;

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}

	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}

	public String getTxLetraAno() {
		return txLetraAno;
	}

	public void setTxLetraAno(String txLetraAno) {
		this.txLetraAno = txLetraAno;
	}

	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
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

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Date getDtApontamento() {
		return dtApontamento;
	}

	public void setDtApontamento(Date dtApontamento) {
		this.dtApontamento = dtApontamento;
	}

	public String getNmOperacao() {
		return nmOperacao;
	}

	public void setNmOperacao(String nmOperacao) {
		this.nmOperacao = nmOperacao;
	}

	public Integer getNrVezes() {
		return nrVezes;
	}

	public void setNrVezes(Integer nrVezes) {
		this.nrVezes = nrVezes;
	}

	public Double getQtApontada() {
		return qtApontada;
	}

	public void setQtApontada(Double qtApontada) {
		this.qtApontada = qtApontada;
	}

	public String getNmOperadorLider() {
		return nmOperadorLider;
	}

	public void setNmOperadorLider(String nmOperadorLider) {
		this.nmOperadorLider = nmOperadorLider;
	}

	public Date getDtInformeSaida() {
		return dtInformeSaida;
	}

	public void setDtInformeSaida(Date dtInformeSaida) {
		this.dtInformeSaida = dtInformeSaida;
	}

	/**
	 * Joins the four identification parts with hyphens in a fixed order. For example, 123, "A",
	 * "B" and "C" give "123-A-B-C". String concatenation renders a null part as the text null
	 * rather than skipping it.
	 */
	public String getFormatedOp() {
		return nrOrdemProducao + "-" + cdLetraEmpresa + "-" + txLetraAno + "-" + cdTipoOrdemProducao;
	}

	/**
	 * Formats dtApontamento as a Joda short date in the default locale, after converting it to a
	 * LocalDate through DateUtils.
	 */
	public String getDtInformeFormated() {
		return DateTimeFormat.shortDate().print(DateUtils.convertDateToLocalDate(dtApontamento));
	}

	/**
	 * A new SimpleDateFormat is built on every call because that class is not thread-safe. The HH
	 * pattern gives 24-hour time in the JVM default time zone, so 14:05:09 is printed rather than
	 * 2:05:09.
	 */
	public String getHrInicial() {
		return new SimpleDateFormat("HH:mm:ss").format(dtApontamento);
	}

	/**
	 * Uses the same pattern as getHrInicial but applies it to dtInformeSaida, so the two methods
	 * give the start and end clock times of the posting.
	 */
	public String getHrFinal() {
		return new SimpleDateFormat("HH:mm:ss").format(dtInformeSaida);
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

}
