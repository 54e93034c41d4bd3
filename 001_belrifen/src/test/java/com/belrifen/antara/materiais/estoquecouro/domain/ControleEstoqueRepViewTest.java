/*
 * Unit test of merging ControleEstoqueRepView rows, where quantities and values are summed by
 * separate calls.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ControleEstoqueRepViewTest {

	/** Two rows of 10 m2 at 10.5 merged by volume: 20 m2 worth 210, still 10.5 a m2. */
	@Test
	public void agrupamentoMantemValorUnitarioPorUnidadeGerencial() {
		ControleEstoqueRepView agrupamento = linha();
		// The total is 105 + 105 = 210 over 10 + 10 = 20 managerial units, giving 10.5 a unit.
		// Dividing by the 4 principal units would give 52.5 instead.
		agrupamento.somarQuantidades(linha());
		agrupamento.somarValores(linha());
		assertEquals(210D, agrupamento.getVlTotal(), 0.001);
		assertEquals(10.5D, agrupamento.getVlUnitario(), 0.001);
	}

	private ControleEstoqueRepView linha() {
		ControleEstoqueRepView view = new ControleEstoqueRepView();
		view.setQuantidade(2D);
		view.setQuantidadeGerencial(10D);
		view.setVlUnitario(10.5D);
		view.setVlTotal(105D);
		return view;
	}
}
