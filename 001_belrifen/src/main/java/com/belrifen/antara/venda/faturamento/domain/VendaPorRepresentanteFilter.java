/*
 * Carries the period, company and currency index of the sales by representative chart as plain
 * fields. It has no PropertyChangeSupport, so its setters notify no one.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import java.io.Serializable;
import org.joda.time.LocalDate;

/**
 * Filter of the sales by representative chart: period, company and currency index.
 */
public class VendaPorRepresentanteFilter implements Serializable {

	/**
	 * Neither date is checked against the other, so a start after dtFinal is accepted here.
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
