/*
 * Groups the three row lists of a cash-flow report (overdue titles, bank positions and grouped
 * values) and computes over them in place. sort orders each list with
 * FluxoCaixaTituloAbertoView.compareTo. calculaSaldos then walks the lists in a fixed order,
 * carrying one running balance through all three and writing it into each row, so it must run
 * after sort for the balances to follow the displayed order. calculaTotais sums both value columns
 * into totalPagar and totalReceber, and setQuebras fills each grouped row's break label.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.enums.DiaSemanaMesEnum;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class FluxoCaixaTituloAbertoMasterView implements Serializable {

	private static final long serialVersionUID = -5791799635096436703L;
	private List<FluxoCaixaTituloAbertoView> titulosVencidos;
	private List<FluxoCaixaTituloAbertoView> posicoesBancarias;
	private List<FluxoCaixaTituloAbertoView> valoresAgrupacao;
	private Double totalPagar;
	private Double totalReceber;

	/**
	 * The lists are stored as passed, not copied, so sorting and balance writes change the
	 * caller's lists and rows. Any list may be null or empty.
	 */
	public FluxoCaixaTituloAbertoMasterView(List<FluxoCaixaTituloAbertoView> titulosVencidos, List<FluxoCaixaTituloAbertoView> posicoesBancarias,
			List<FluxoCaixaTituloAbertoView> valoresAgrupacao) {
		this.titulosVencidos = titulosVencidos;
		this.posicoesBancarias = posicoesBancarias;
		this.valoresAgrupacao = valoresAgrupacao;
	}

	public List<FluxoCaixaTituloAbertoView> getTitulosVencidos() {
		return titulosVencidos;
	}

	public List<FluxoCaixaTituloAbertoView> getPosicoesBancarias() {
		return posicoesBancarias;
	}

	public List<FluxoCaixaTituloAbertoView> getValoresAgrupacao() {
		return valoresAgrupacao;
	}

	/**
	 * Null or empty lists are skipped, and the result is true in every case.
	 */
	public boolean sort() {
		if (CollectionsUtil.isNotEmpty(getTitulosVencidos()))
			Collections.sort(getTitulosVencidos());
		if (CollectionsUtil.isNotEmpty(getPosicoesBancarias()))
			Collections.sort(getPosicoesBancarias());
		if (CollectionsUtil.isNotEmpty(getValoresAgrupacao()))
			Collections.sort(getValoresAgrupacao());
		return true;
	}

	/**
	 * The balance returned from each list seeds the next: overdue rows ending at -50 start the
	 * bank rows at -50. The final value is not kept.
	 */
	public void calculaSaldos() {
		Double saldo = 0.00;
		if (CollectionsUtil.isNotEmpty(getTitulosVencidos()))
			saldo = calculaSaldo(saldo, getTitulosVencidos());
		if (CollectionsUtil.isNotEmpty(getPosicoesBancarias()))
			saldo = calculaSaldo(saldo, getPosicoesBancarias());
		if (CollectionsUtil.isNotEmpty(getValoresAgrupacao()))
			saldo = calculaSaldo(saldo, getValoresAgrupacao());
	}

	// Running balance: payables subtract, receivables add; each row keeps the balance up to itself
	private Double calculaSaldo(Double saldo, List<FluxoCaixaTituloAbertoView> list) {
		for (FluxoCaixaTituloAbertoView view : list) {
			// A row with vlPagar set only subtracts, even if vlReceber is also set, and a row with
			// neither value keeps the prior balance. Starting at 0, rows of receive 100, pay 30
			// and no value get 100, 70 and 70.
			if (view.getVlPagar() != null)
				saldo = DecimalUtil.subtrair(4, new Number[] { saldo, view.getVlPagar() });
			else if (view.getVlReceber() != null)
				saldo = DecimalUtil.somar(4, new Number[] { saldo, view.getVlReceber() });
			view.setVlSaldoGeral(saldo);
		}
		return saldo;
	}

	/**
	 * Every grouped row gets its label from the same break kind, and the other two lists are left
	 * untouched.
	 */
	public void setQuebras(DiaSemanaMesEnum diaSemanaMesEnum) {
		if (CollectionsUtil.isNotEmpty(getValoresAgrupacao())) {
			for (FluxoCaixaTituloAbertoView view : getValoresAgrupacao()) {
				view.setTotal(diaSemanaMesEnum);
			}
		}
	}

	public Double getTotalPagar() {
		return totalPagar;
	}

	public void setTotalPagar(Double totalPagar) {
		this.totalPagar = totalPagar;
	}

	public Double getTotalReceber() {
		return totalReceber;
	}

	public void setTotalReceber(Double totalReceber) {
		this.totalReceber = totalReceber;
	}

	/**
	 * Unlike calculaSaldo, a row with both values set counts in both totals, and null values count
	 * as zero. Empty or null lists leave both totals at 0.0.
	 */
	public void calculaTotais() {
		Double totalPagar = 0.00;
		Double totalReceber = 0.00;
		if (CollectionsUtil.isNotEmpty(getTitulosVencidos())) {
			for (FluxoCaixaTituloAbertoView view : getTitulosVencidos()) {
				totalPagar = DecimalUtil.somar(4, new Number[] { totalPagar, view.getVlPagar() == null ? 0 : view.getVlPagar() });
				totalReceber = DecimalUtil.somar(4, new Number[] { totalReceber, view.getVlReceber() == null ? 0 : view.getVlReceber() });
			}
		}
		if (CollectionsUtil.isNotEmpty(getPosicoesBancarias())) {
			for (FluxoCaixaTituloAbertoView view : getPosicoesBancarias()) {
				totalPagar = DecimalUtil.somar(4, new Number[] { totalPagar, view.getVlPagar() == null ? 0 : view.getVlPagar() });
				totalReceber = DecimalUtil.somar(4, new Number[] { totalReceber, view.getVlReceber() == null ? 0 : view.getVlReceber() });
			}
		}
		if (CollectionsUtil.isNotEmpty(getValoresAgrupacao())) {
			for (FluxoCaixaTituloAbertoView view : getValoresAgrupacao()) {
				totalPagar = DecimalUtil.somar(4, new Number[] { totalPagar, view.getVlPagar() == null ? 0 : view.getVlPagar() });
				totalReceber = DecimalUtil.somar(4, new Number[] { totalReceber, view.getVlReceber() == null ? 0 : view.getVlReceber() });
			}
		}
		setTotalPagar(totalPagar);
		setTotalReceber(totalReceber);
	}

}
