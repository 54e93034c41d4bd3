/*
 * Adds reading a bean's valor to the strategy, for the valued totalizer.
 */
package com.belrifen.antara.materiais.estoquecouro.util;

public interface TotalizadorWithValueStrategy<T> extends TotalizadorStrategy<T> {
	
	Number getValor(T bean);

}
