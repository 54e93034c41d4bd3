/*
 * Carries one row of a shift-calendar report: raw values as the caller sets them, plus Tx getters
 * that turn those values into display text. Dates print in Joda's short date style and times print
 * as HH:mm through a fresh SimpleDateFormat. The situation code and the weekday codes are looked
 * up in domain tables to get their meaning. Every Tx getter returns an empty string when its
 * source value is null, so a report can bind to them without null checks. getMinutosDisponiveis
 * combines the shift minutes with the two percentage fields.
 */
package com.belrifen.antara.industrial.programacaoproducao.report;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class CalendarioTurnoDiaRepView implements Serializable {

	private Integer		cdPontoProgramacao;
	private String		nmPontoProgramacao;
	/**
	 * Situation code, which getTxDmSituacao translates through the AtivoInativo domain.
	 */
	private String		dmSituacao;
	private String		cdTurno;
	private String		nmTurno;
	private LocalDate	dtCalendarioTurnoDia;
	/**
	 * Weekday code, not a number to compute with; getTxNrDiaInicio maps it through the
	 * days-of-week domain, and nrDiaFim is handled the same way.
	 */
	private String		nrDiaInicio;
	/**
	 * Only the time of day reaches the report text, formatted as HH:mm; the same holds for the
	 * other three Date fields.
	 */
	private Date		hrInicio;
	private Date		hrFim;
	private String		nrDiaFim;
	private Date		hrIntervaloInicial;
	private Date		hrIntervaloFinal;
	/**
	 * Shift length in minutes, which getMinutosDisponiveis scales by the two percentages.
	 */
	private Integer		qtMinutos;
	private Double		qtCapacidade;
	/**
	 * Percentage on a 0 to 100 scale: getMinutosDisponiveis divides it by 100, so 90 means 90%.
	 * peTempoProdutivo is used the same way.
	 */
	private Double		peEficiencia;
	private Double		peTempoProdutivo;
	private Integer		qtMinutosIntervalo;
	private Integer		cdOperacao;
	private String		nmOperacao;
	private String		nmEmpresa;

	public Integer getCdPontoProgramacao() {
		return cdPontoProgramacao;
	}

	public void setCdPontoProgramacao(Integer cdPontoProgramacao) {
		this.cdPontoProgramacao = cdPontoProgramacao;
	}

	public String getNmPontoProgramacao() {
		return nmPontoProgramacao;
	}

	public void setNmPontoProgramacao(String nmPontoProgramacao) {
		this.nmPontoProgramacao = nmPontoProgramacao;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public String getCdTurno() {
		return cdTurno;
	}

	public void setCdTurno(String cdTurno) {
		this.cdTurno = cdTurno;
	}

	public String getNmTurno() {
		return nmTurno;
	}

	public void setNmTurno(String nmTurno) {
		this.nmTurno = nmTurno;
	}

	public LocalDate getDtCalendarioTurnoDia() {
		return dtCalendarioTurnoDia;
	}

	public void setDtCalendarioTurnoDia(LocalDate dtCalendarioTurnoDia) {
		this.dtCalendarioTurnoDia = dtCalendarioTurnoDia;
	}

	public String getNrDiaInicio() {
		return nrDiaInicio;
	}

	public void setNrDiaInicio(String nrDiaInicio) {
		this.nrDiaInicio = nrDiaInicio;
	}

	public Date getHrInicio() {
		return hrInicio;
	}

	public void setHrInicio(Date hrInicio) {
		this.hrInicio = hrInicio;
	}

	public Date getHrFim() {
		return hrFim;
	}

	public void setHrFim(Date hrFim) {
		this.hrFim = hrFim;
	}

	public String getNrDiaFim() {
		return nrDiaFim;
	}

	public void setNrDiaFim(String nrDiaFim) {
		this.nrDiaFim = nrDiaFim;
	}

	public Date getHrIntervaloInicial() {
		return hrIntervaloInicial;
	}

	public void setHrIntervaloInicial(Date hrIntervaloInicial) {
		this.hrIntervaloInicial = hrIntervaloInicial;
	}

	public Date getHrIntervaloFinal() {
		return hrIntervaloFinal;
	}

	public void setHrIntervaloFinal(Date hrIntervaloFinal) {
		this.hrIntervaloFinal = hrIntervaloFinal;
	}

	public Integer getQtMinutos() {
		return qtMinutos;
	}

	public void setQtMinutos(Integer qtMinutos) {
		this.qtMinutos = qtMinutos;
	}

	public Double getQtCapacidade() {
		return qtCapacidade;
	}

	public void setQtCapacidade(Double qtCapacidade) {
		this.qtCapacidade = qtCapacidade;
	}

	public Double getPeEficiencia() {
		return peEficiencia;
	}

	public void setPeEficiencia(Double peEficiencia) {
		this.peEficiencia = peEficiencia;
	}

	public Double getPeTempoProdutivo() {
		return peTempoProdutivo;
	}

	public void setPeTempoProdutivo(Double peTempoProdutivo) {
		this.peTempoProdutivo = peTempoProdutivo;
	}

	public Integer getQtMinutosIntervalo() {
		return qtMinutosIntervalo;
	}

	public void setQtMinutosIntervalo(Integer qtMinutosIntervalo) {
		this.qtMinutosIntervalo = qtMinutosIntervalo;
	}

	public Integer getCdOperacao() {
		return cdOperacao;
	}

	public void setCdOperacao(Integer cdOperacao) {
		this.cdOperacao = cdOperacao;
	}

	public String getNmOperacao() {
		return nmOperacao;
	}

	public void setNmOperacao(String nmOperacao) {
		this.nmOperacao = nmOperacao;
	}

	public String getNmEmpresa() {
		return nmEmpresa;
	}

	public void setNmEmpresa(String nmEmpresa) {
		this.nmEmpresa = nmEmpresa;
	}

	public String getTxDtCalendarioTurnoDia() {

		// A null date gives an empty string. The short style follows the default locale, so the
		// same date can print differently from one machine to another.
		return this.getDtCalendarioTurnoDia() == null ? "" : DateTimeFormat.shortDate().print(this.getDtCalendarioTurnoDia());
	}

	public String getTxDmSituacao() {

		// The code is looked up in the AtivoInativo domain, and the meaning of the matching option
		// is returned as text.
		return this.getDmSituacao() == null ? "" : AtivoInativo.ativoInativoDomain().getDomainOption(this.getDmSituacao()).getMeaning().toString();

	}

	// Minutes actually available: shift minutes scaled by efficiency and productive-time percentages
	public Double getMinutosDisponiveis() {

		// A null efficiency or productive-time percentage counts as 100%; with neither efficiency
		// nor shift minutes the result is 1. Example: 480 minutes, 90% efficiency, 80% productive gives
		// 0.9 * 0.8 * 480 = 345.6. qtMinutos is unboxed, so it must be set whenever efficiency is.
		return this.getPeEficiencia() == null && this.getQtMinutos() == null ? 1d : new Double((this.getPeEficiencia() == null ? 1d : (this.getPeEficiencia() / 100)) * (this.getPeTempoProdutivo() == null ? 1d : (this.getPeTempoProdutivo() / 100))
				* (this.getQtMinutos()));
	}

	public String getTxHrInicio() {

		// A null time gives an empty string; otherwise only hours and minutes on a 24-hour clock
		// are printed, e.g. half past two in the afternoon prints "14:30".
		return (getHrInicio() == null) ? "" : getSimpleDateFormat().format(getHrInicio());

	}

	public String getTxHrFim() {

		return (getHrFim() == null) ? "" : getSimpleDateFormat().format(getHrFim());

	}

	public String getTxHrIntervaloInicial() {

		return (getHrIntervaloInicial() == null) ? "" : getSimpleDateFormat().format(getHrIntervaloInicial());

	}

	public String getTxHrIntervaloFinal() {

		return (getHrIntervaloFinal() == null) ? "" : getSimpleDateFormat().format(getHrIntervaloFinal());

	}

	public String getTxNrDiaInicio() {

		// Same lookup as getTxNrDiaFim, against the days-of-week domain from DomainFactory.
		return getNrDiaInicio() == null ? "" : DomainFactory.diasDaSemana().getDomainOption(this.getNrDiaInicio()).getMeaning().toString();

	}

	public String getTxNrDiaFim() {
		return getNrDiaFim() == null ? "" : DomainFactory.diasDaSemana().getDomainOption(this.getNrDiaFim()).getMeaning().toString();
	}

	/**
	 * Builds a new formatter on every call, so no SimpleDateFormat instance is shared between the
	 * Tx getters or between threads; leniency is switched off.
	 */
	public SimpleDateFormat getSimpleDateFormat() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		sdf.setLenient(false);
		return sdf;
	}

}
