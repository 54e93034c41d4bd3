/*
 * Builds a NotaEntradaRegister from a map of note id to its items, and checks formatted values in
 * the text toString returns. Each check takes the line at index 1 of that text and looks for a
 * value between pipe separators. It covers two rules: a discount turned into a two-decimal
 * percentage, and a unit price cut to two decimals.
 */
package com.belrifen.antara.fiscal.nota.unixHelp;

import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/**
 * Each test uses a single item under note id 1 and series 1.
 */
public class NotaEntradaRegisterTest {

	@Test
	public void percentualDeDescontoDoItemGuardaAsCasasDecimais() {
		NotaEntradaUnixHelp item = new NotaEntradaUnixHelp();
		item.setIdNota(1);
		item.setNrSerie("1");
		item.setCdProduto("COURO");
		item.setVlItem(30D);
		// 1.00 on an item of 30.00, which gives 3.33 once cut to two decimals.
		item.setVlDescontoAcrescimo(1D);
		HashMap<Integer, List<NotaEntradaUnixHelp>> notas = new HashMap<Integer, List<NotaEntradaUnixHelp>>();
		notas.put(1, Collections.singletonList(item));

		// Line index 1 is where the item's values appear, split on newlines.
		String detalhe = new NotaEntradaRegister(notas).toString().split("\n")[1];
		// 1.00 off an item of 30.00 is 3.33 percent
		assertTrue(detalhe, detalhe.contains("|3.33|"));
	}

	@Test
	public void valorUnitarioDoItemTruncadoEmDuasCasas() {
		NotaEntradaUnixHelp item = new NotaEntradaUnixHelp();
		item.setIdNota(1);
		item.setNrSerie("1");
		item.setCdProduto("COURO");
		item.setVlUnitario(12.3996D);
		item.setVlItem(30D);
		item.setVlDescontoAcrescimo(0D);
		HashMap<Integer, List<NotaEntradaUnixHelp>> notas = new HashMap<Integer, List<NotaEntradaUnixHelp>>();
		notas.put(1, Collections.singletonList(item));

		String detalhe = new NotaEntradaRegister(notas).toString().split("\n")[1];
		// the price is cut, not rounded: 12.3996 is written as 12.39
		assertTrue(detalhe, detalhe.contains("|12.39|"));

		// a price a hair under the cent from binary arithmetic (0.7 * 3 = 2.0999999999999996) stays 2.10
		item.setVlUnitario(0.7D * 3);
		// A new register over the same map. The map holds the same item object, so the new unit
		// price is what gets written.
		detalhe = new NotaEntradaRegister(notas).toString().split("\n")[1];
		assertTrue(detalhe, detalhe.contains("|2.10|"));
	}
}
