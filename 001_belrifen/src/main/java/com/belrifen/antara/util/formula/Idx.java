/*
 * Pairs an indexer parameter and its economic index value with an amount and an accounting value.
 * withValue stores the amount and returns the accounting value set earlier through
 * setValorContabilData.
 */
package com.belrifen.antara.util.formula;

import com.belrifen.antara.geral.domain.ParametroIndexador;

public class Idx {

	private ParametroIndexador parametroIndexador;
	private Double valorIndiceEconomico;
	private Double valor;
	private IndexedValue valorContabilData;

	public Idx(ParametroIndexador parametroIndexador, Double tax) {
		this.parametroIndexador = parametroIndexador;
		valorIndiceEconomico = tax;
	}

	public ParametroIndexador getParametroIndexador() {
		return parametroIndexador;
	}

	public Double getValor() {
		return valor;
	}

	public Double getValorIndiceEconomico() {
		return valorIndiceEconomico;
	}

	public void setValorContabilData(IndexedValue valorContabilData) {
		this.valorContabilData = valorContabilData;
	}

	public IndexedValue withValue(Double value) {
		this.valor = value;
		// Returns null if setValorContabilData has not been called.
		return valorContabilData;
	}
}
