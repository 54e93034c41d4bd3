/*
 * Receivables side of a counter settlement: it holds the offered receivable rows and gives Partida
 * its system and its selected duplicata numbers.
 */
package com.belrifen.antara.financeiro.liquidacao.app.desktop;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The receivables side of a counter settlement.
 */
public class PartidaContasReceber extends Partida {

	/**
	 * Starts as an empty list; if the setter passes null, getNrsDuplicatasSelecionadas will throw.
	 */
	private List<LiquidacaoTituloParcelaReceberView> titulosParcelasReceber = new ArrayList<>();

	@Override
	public SistemaPartida getSistema() {
		return SistemaPartida.CONTAS_A_RECEBER;
	}

	@Override
	protected List<String> getNrsDuplicatasSelecionadas() {
		// Keeps row order: rows [selected A, unselected B, selected C] give [A's number, C's
		// number]. Each selected row needs a non-null installment.
		return titulosParcelasReceber.stream()
				.filter(LiquidacaoTituloParcelaReceberView::isSelecionado)
				.map(view -> view.getTituloParcelaReceber().getNrDuplicata())
				.collect(Collectors.toList());
	}

	public List<LiquidacaoTituloParcelaReceberView> getTitulosParcelasReceber() {
		return titulosParcelasReceber;
	}

	public void setTitulosParcelasReceber(List<LiquidacaoTituloParcelaReceberView> titulosParcelasReceber) {
		this.titulosParcelasReceber = titulosParcelasReceber;
	}
}
