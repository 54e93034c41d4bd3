/*
 * Running totals for one group, identified by its descricao. Every amount starts at 0.0. Each add
 * call accumulates one report row's quantities and values through DecimalUtil.somar with 3 as its
 * first argument, and tax is kept apart from valorTotal.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class ResumoExpedienteView implements Serializable {

	private final String descricao;
	private Double quantidadePeca;
	private Double quantidadePeso;
	private Double quantidadeArea;
	private Double valorCouro;
	private Double valorAdicional;
    private Double valorImposto;
	private Double valorTotal;

	public ResumoExpedienteView(final String descricao) {
		quantidadePeca = 0.0;
		quantidadePeso = 0.0;
		quantidadeArea = 0.0;
		valorCouro = 0.0;
		valorAdicional = 0.0;
        valorImposto = 0.0;
		valorTotal = 0.0;
		this.descricao = descricao;
	}

	/**
	 * Reads the row's tax through its defaulting getter, so rows whose tax was never set add 0.0.
	 */
	public void add(final ResumoExpedienteReportView view) {
		quantidadePeca = DecimalUtil.somar(3, quantidadePeca, view.getQuantidadePeca());
		quantidadePeso = DecimalUtil.somar(3, quantidadePeso, view.getQuantidadePeso());
		quantidadeArea = DecimalUtil.somar(3, quantidadeArea, view.getQuantidadeArea());
		valorCouro = DecimalUtil.somar(3, valorCouro, view.getValorLote());
		valorAdicional = DecimalUtil.somar(3, valorAdicional, view.getValorAdicionalLote());
        valorImposto = DecimalUtil.somar(3, valorImposto, view.getValorTotalImpostoLote());
        // Accumulates the row total without tax.
        valorTotal = DecimalUtil.somar(3, valorTotal, view.getValorTotalLote());
	}

	public String getDescricao() {
		return descricao;
	}

	public Double getQuantidadePeca() {
		return quantidadePeca;
	}

	public Double getQuantidadePeso() {
		return quantidadePeso;
	}

	public Double getQuantidadeArea() {
		return quantidadeArea;
	}

	public Double getValorCouro() {
		return valorCouro;
	}

	public Double getValorAdicional() {
		return valorAdicional;
	}

	public Double getValorTotal() {
		return valorTotal;
	}

	/**
	 * Example: two rows with totals of 120 and 80 and taxes of 30 and 10 give a valorTotal of 200,
	 * a valorImposto of 40 and 240 here.
	 */
	public Double getValorTotalComImposto(){
        return DecimalUtil.somar(getValorTotal(), getValorImposto(), 3);
    }

    public Double getValorImposto() {
        return valorImposto;
    }
}
