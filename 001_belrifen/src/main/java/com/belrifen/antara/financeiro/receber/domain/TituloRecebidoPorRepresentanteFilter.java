/*
 * Carries the chart's filter values as a mutable bean that checks nothing. Dates, company and
 * index are kept exactly as the setters receive them, so an inverted date range or a missing index
 * reaches the caller unchanged.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Filter of the chart per representative: one company in a date range, values in an economic index.
 */
public class TituloRecebidoPorRepresentanteFilter implements Serializable {

	/**
	 * Both Joda dates start null, and the class never compares them.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Empresa empresa;
	private IndiceEconomico indiceEconomico;

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		this.dtInicial = dtInicial;
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		this.dtFinal = dtFinal;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}
}
