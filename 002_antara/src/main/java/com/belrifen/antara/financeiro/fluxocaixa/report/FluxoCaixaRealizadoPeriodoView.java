/*
 * One row of realised cash flow by period, holding a flow account number and name, the period it
 * falls in, an amount, a posting date and a revenue/expense classification.
 */
package com.belrifen.antara.financeiro.fluxocaixa.report;

import com.belrifen.antara.enums.ReceitaDespesaOutras;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class FluxoCaixaRealizadoPeriodoView implements Serializable {

	private ReceitaDespesaOutras receitaDespesa;
	private String nrContaFluxo;
	private String nmContaFluxo;
	private FluxoCaixaPeriodo periodo;
	private Double valor;
	private LocalDate dtLancamento;
	
	public String getNrContaFluxo() {
		return nrContaFluxo;
	}
	public void setNrContaFluxo(String nrContaFluxo) {
		this.nrContaFluxo = nrContaFluxo;
	}
	public String getNmContaFluxo() {
		return nmContaFluxo;
	}
	public void setNmContaFluxo(String nmContaFluxo) {
		this.nmContaFluxo = nmContaFluxo;
	}
	public FluxoCaixaPeriodo getPeriodo() {
		return periodo;
	}
	public void setPeriodo(FluxoCaixaPeriodo periodo) {
		this.periodo = periodo;
	}
	public Double getValor() {
		return valor;
	}
	public void setValor(Double valor) {
		this.valor = valor;
	}
	public ReceitaDespesaOutras getReceitaDespesa() {
		return receitaDespesa;
	}
	/**
	 * Takes a String code but stores the enum returned by ReceitaDespesaOutras.value, so the
	 * getter and setter types differ and the conversion happens at set time.
	 */
	public void setReceitaDespesa(String receitaDespesa) {
		this.receitaDespesa = ReceitaDespesaOutras.value(receitaDespesa);
	}
	public LocalDate getDtLancamento() {
		return dtLancamento;
	}
	public void setDtLancamento(LocalDate dtLancamento) {
		this.dtLancamento = dtLancamento;
	}
	
}
