/*
 * Holds the criteria of one search, a machine, a company and a date range, each nullable and set
 * without checks. Nothing here requires dataInicio to be on or before dataFim, or fills in a
 * missing bound.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Filter of the shift-day calendars of a machine's sector between two dates.
 */
public class CalendarioTurnoDiaFilterDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Maquina maquina;
	private Empresa empresa;
	/**
	 * Joda LocalDate has no time of day, so the range covers whole days.
	 */
	private LocalDate dataInicio;
	private LocalDate dataFim;

	public Maquina getMaquina() {
		return maquina;
	}

	public void setMaquina(Maquina maquina) {
		this.maquina = maquina;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public LocalDate getDataInicio() {
		return dataInicio;
	}

	public void setDataInicio(LocalDate dataInicio) {
		this.dataInicio = dataInicio;
	}

	public LocalDate getDataFim() {
		return dataFim;
	}

	public void setDataFim(LocalDate dataFim) {
		this.dataFim = dataFim;
	}
}
