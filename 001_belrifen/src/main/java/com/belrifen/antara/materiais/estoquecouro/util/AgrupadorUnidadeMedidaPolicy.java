package com.belrifen.antara.materiais.estoquecouro.util;

/**
 * Tells the groupers what to do with a bean's quantity: add it, subtract it, or leave the bean out.
 */
public enum AgrupadorUnidadeMedidaPolicy {
	SUM,
	SUB,
	/**
	 * NONE is not a zero: it creates no unit entry, so a unit seen only on NONE beans is absent
	 * from the result.
	 */
	NONE
}
