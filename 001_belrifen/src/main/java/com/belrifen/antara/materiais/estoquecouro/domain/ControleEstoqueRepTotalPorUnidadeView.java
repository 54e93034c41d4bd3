/*
 * Accumulates a quantity for one unit of measure: it is built from a report row's unit code and
 * quantity, then merged with other totals through combine.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class ControleEstoqueRepTotalPorUnidadeView {

	private String cdUnidadeMedida;

	private Double quantidade;

	public ControleEstoqueRepTotalPorUnidadeView() {

	}

	public ControleEstoqueRepTotalPorUnidadeView(ControleEstoqueRepView view) {

		this.cdUnidadeMedida = view.getCdUnidadeMedida();

		this.quantidade = view.getQuantidade();

	}

	public String getCdUnidadeMedida() {
		return this.cdUnidadeMedida;
	}

	public Double getQuantidade() {
		return this.quantidade;
	}

	/**
	 * Adds the other total's quantity into this one and returns this, so it can be chained; this
	 * object's unit code is kept and the other's is not checked.
	 */
	public ControleEstoqueRepTotalPorUnidadeView combine(ControleEstoqueRepTotalPorUnidadeView totalPorUnidadeView) {

		this.quantidade = DecimalUtil.somar(this.quantidade, totalPorUnidadeView.getQuantidade());

		return this;

	}

}
