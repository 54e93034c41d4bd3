/*
 * Exposes three flags that a caller checks before adding each kind of note.
 */
package com.belrifen.antara.venda.faturamento.bo;

public interface NotaNaoGeradaPolicy {
	boolean shouldAddNotaCancelada();
	boolean shouldAddNotaNaoGerada();
	boolean shouldAddNotaFornecedor();
}
