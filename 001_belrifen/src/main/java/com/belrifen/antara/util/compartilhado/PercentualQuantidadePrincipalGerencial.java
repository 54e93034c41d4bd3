/*
 * Stores a principal and a gerencial quantity for each item in two maps, keeps a running total of
 * each, and reports an item's share of the chosen total. Callers add quantities first, because
 * getPercentualParticipacao reads whatever has been added so far. Items are HashMap keys, so their
 * equals and hashCode decide which entries match. The unit fields are only held for callers and
 * take no part in the arithmetic.
 */
package com.belrifen.antara.util.compartilhado;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.util.HashMap;
import java.util.Map;

public class PercentualQuantidadePrincipalGerencial<T extends CalculadorPercentualInterface> {

	private Map<T, Number> mapGerencial = new HashMap<T, Number>();

	private Map<T, Number> mapPrincipal = new HashMap<T, Number>();

	private boolean calcularPelaPrincipal = true;
	
	private boolean calcularPelaGerencial = true;

	private UnidadeMedida unidadeMedida;

	private UnidadeMedida unidadeMedidaGer;

	/**
	 * Running sums fed by the add methods; the setters overwrite them and so change every later
	 * share.
	 */
	private Double qtTotalPrincipal = 0.0;

	private Double qtTotalGerencial = 0.0;

	public boolean isCalcularPelaPrincipal() {
		return calcularPelaPrincipal;
	}

	public void setCalcularPelaPrincipal(boolean calcularPelaPrincipal) {
		this.calcularPelaPrincipal = calcularPelaPrincipal;
	}

	public boolean isCalcularPelaGerencial() {
		return calcularPelaGerencial;
	}

	public void setCalcularPelaGerencial(boolean calcularPelaGerencial) {
		this.calcularPelaGerencial = calcularPelaGerencial;
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		this.unidadeMedidaGer = unidadeMedidaGer;
	}

	public Double getQtTotalPrincipal() {
		return qtTotalPrincipal;
	}

	public void setQtTotalPrincipal(Double qtTotalPrincipal) {
		this.qtTotalPrincipal = qtTotalPrincipal;
	}

	public Double getQtTotalGerencial() {
		return qtTotalGerencial;
	}

	public void setQtTotalGerencial(Double qtTotalGerencial) {
		this.qtTotalGerencial = qtTotalGerencial;
	}

	public void addQuantidadeGerencial(T t, Number qtGerencial) {
		this.mapGerencial.put(t, qtGerencial);
		qtTotalGerencial = DecimalUtil.somar(qtTotalGerencial, qtGerencial, 16);
	}

	public void addQuantidadePrincipal(T t, Number quantidade) {
		this.mapPrincipal.put(t, quantidade);
		qtTotalPrincipal = DecimalUtil.somar(qtTotalPrincipal, quantidade, 16);
	}
	
	/**
	 * Divides the item's quantity by the matching total. The branch depends only on
	 * calcularPelaGerencial: with its default of true the gerencial map and total are used, and
	 * false switches to the principal ones. Example: gerencial amounts 30 and 70 give the first
	 * item the quotient of 30 by 100.
	 */
	public Double getPercentualParticipacao(T t) {
		Number quantidadeOP = 0d;
		Number quantidadeTotal = 0d;
		if (this.isCalcularPelaGerencial()) {
			quantidadeOP = mapGerencial.get(t);
			quantidadeTotal = qtTotalGerencial;
		} else {
			quantidadeOP = mapPrincipal.get(t);
			quantidadeTotal = qtTotalPrincipal;
		}
		try {
			return DecimalUtil.dividir(quantidadeOP, quantidadeTotal, 16);
		} catch (Exception e) {
			return 0d;
		}
	}

	
}
