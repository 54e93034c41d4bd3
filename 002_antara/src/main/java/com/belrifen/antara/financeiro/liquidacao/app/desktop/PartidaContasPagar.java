/*
 * Payables side of a counter settlement: it holds the offered payable rows and gives Partida its
 * system and its selected duplicata numbers.
 */
package com.belrifen.antara.financeiro.liquidacao.app.desktop;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The payables side of a counter settlement.
 */
public class PartidaContasPagar extends Partida {

	/**
	 * Starts as an empty list; if the setter passes null, getNrsDuplicatasSelecionadas will throw.
	 */
	private List<LiquidacaoTituloParcelaPagarView> titulosParcelasPagar = new ArrayList<>();

	@Override
	public SistemaPartida getSistema() {
		return SistemaPartida.CONTAS_A_PAGAR;
	}

	@Override
	protected List<String> getNrsDuplicatasSelecionadas() {
		// Keeps row order: rows [selected A, unselected B, selected C] give [A's number, C's
		// number]. Each selected row needs a non-null installment.
		return titulosParcelasPagar.stream()
				.filter(LiquidacaoTituloParcelaPagarView::isSelecionado)
				.map(view -> view.getTituloParcelaPagar().getNrDuplicata())
				.collect(Collectors.toList());
	}

	public List<LiquidacaoTituloParcelaPagarView> getTitulosParcelasPagar() {
		return titulosParcelasPagar;
	}

	public void setTitulosParcelasPagar(List<LiquidacaoTituloParcelaPagarView> titulosParcelasPagar) {
		this.titulosParcelasPagar = titulosParcelasPagar;
	}
}
