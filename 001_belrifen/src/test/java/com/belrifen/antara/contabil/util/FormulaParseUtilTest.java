/*
 * Checks that hasCircularReference stops on formulas A and B, which refer to each other, and still
 * reports whether a formula reaches identifier C. A reaches only B and back, so false; D refers to
 * B and C, so true.
 */
package com.belrifen.antara.contabil.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FormulaParseUtilTest {

	@Test
	public void formulasQueSeReferemUmaAOutraNaoChegamAoIdentificador() {
		Item a = new Item("A", "${B} + 1");
		Item b = new Item("B", "${A} * 2");
		Item c = new Item("C", "10");
		List<Item> itens = Arrays.asList(a, b, c);

		assertFalse(FormulaParseUtil.hasCircularReference(a, "C", itens));
		assertTrue(FormulaParseUtil.hasCircularReference(new Item("D", "${B} + ${C}"), "C", itens));
	}

	/**
	 * A minimal formula holder; getValores returns a new empty list on each call, so references
	 * come only from the ${...} text.
	 */
	private static class Item implements FormulaIdentifier, FormulaValue {

		private final String identifier;
		private String txFormula;

		Item(String identifier, String txFormula) {
			this.identifier = identifier;
			this.txFormula = txFormula;
		}

		@Override
		public String getIdentifier() {
			return identifier;
		}

		@Override
		public List<? extends FormulaIdentifier> getValores() {
			return new ArrayList<Item>();
		}

		@Override
		public String getTxFormula() {
			return txFormula;
		}

		@Override
		public void setTxFormula(String txFormula) {
			this.txFormula = txFormula;
		}
	}
}
