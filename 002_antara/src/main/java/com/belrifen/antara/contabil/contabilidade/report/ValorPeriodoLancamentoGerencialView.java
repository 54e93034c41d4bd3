/*
 * Pairs a posting date with its amount as a plain serializable holder. Nothing is validated, so
 * either field may be null.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ValorPeriodoLancamentoGerencialView implements Serializable {
	private LocalDate dtLancamento;
	private Double vlLancamento;
	
	public LocalDate getDtLancamento() {
		return dtLancamento;
	}
	public void setDtLancamento(LocalDate dtLancamento) {
		this.dtLancamento = dtLancamento;
	}
	public Double getVlLancamento() {
		return vlLancamento;
	}
	public void setVlLancamento(Double vlLancamento) {
		this.vlLancamento = vlLancamento;
	}


}
