/*
 * Holds one work-shift row for a report and turns its raw codes and times into display text. The
 * plain getters and setters hold the stored values. Each getTx getter returns "" when its source
 * is null. Otherwise it maps a code through a domain lookup (AtivoInativo for the situation,
 * DomainFactory.diasDaSemana for the start and end days) or formats a time as hours and minutes.
 */
package com.belrifen.antara.industrial.programacaoproducao.report;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TurnoItemRepView implements Serializable {
	
	private String cdTurno;
	private String nmTurno;
	private String dmSituacao;
	private String nrDiaInicio;
	private String nrDiaFim;
	private Date hrInicio;
	private Date hrFim;
	private Date hrIntervaloInicial;
	private Date hrIntervaloFinal;
	private Integer qtMinutos;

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

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public String getNrDiaInicio() {
		return nrDiaInicio;
	}

	public void setNrDiaInicio(String nrDiaInicio) {
		this.nrDiaInicio = nrDiaInicio;
	}

	public String getNrDiaFim() {
		return nrDiaFim;
	}

	public void setNrDiaFim(String nrDiaFim) {
		this.nrDiaFim = nrDiaFim;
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
	/**
	 * When the code is present, it is looked up among the AtivoInativo domain options, and the
	 * option's meaning is returned as text.
	 */
	public String getTxDmSituacao() {
		return getDmSituacao() == null ? "" 
				: AtivoInativo.ativoInativoDomain().getDomainOption(getDmSituacao()).getMeaning().toString();
	}
	
	/**
	 * Only the time of day is shown, so a Date holding 14:05 on any day prints "14:05". The date
	 * part is dropped. The same applies to the other three time getters.
	 */
	public String getTxHrInicio() {
		return getHrInicio() == null ? "" : getSimpleDateFormat().format(getHrInicio());
	}

	public String getTxHrFim() {
		return getHrFim() == null ? "" : getSimpleDateFormat().format(getHrFim());
	}

	public String getTxHrIntervaloInicial() {
		return getHrIntervaloInicial() == null ? "" : getSimpleDateFormat().format(getHrIntervaloInicial());
	}

	public String getTxHrIntervaloFinal() {
		return getHrIntervaloFinal() == null ? "" : getSimpleDateFormat().format(getHrIntervaloFinal());
	}

	/**
	 * The stored day code is a String key into the weekday domain, not a number. Its meaning is
	 * what the report prints.
	 */
	public String getTxNrDiaInicio() {
		return getNrDiaInicio() == null ? "" 
				: DomainFactory.diasDaSemana().getDomainOption(getNrDiaInicio()).getMeaning().toString();
	}

	public String getTxNrDiaFim() {
		return getNrDiaFim() == null ? "" 
				: DomainFactory.diasDaSemana().getDomainOption(getNrDiaFim()).getMeaning().toString();
	}

	/**
	 * A new formatter is built on every call, so no SimpleDateFormat instance is shared between
	 * threads or rows. Leniency only governs parsing, and this formatter is only used to format.
	 */
	public SimpleDateFormat getSimpleDateFormat() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		sdf.setLenient(false);
		return sdf;
	}
}
