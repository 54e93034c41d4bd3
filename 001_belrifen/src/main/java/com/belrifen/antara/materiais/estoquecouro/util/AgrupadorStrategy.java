package com.belrifen.antara.materiais.estoquecouro.util;

/**
 * Tells the grouper how to read a single quantity, its unit and the sum or subtract policy from a bean.
 */
public interface AgrupadorStrategy<T> {

	/**
	 * A null or NONE result makes the grouper skip the bean entirely.
	 */
	public AgrupadorUnidadeMedidaPolicy getPolicy(T bean);
	public Number getQuantidade(T bean);
	public String getCdUnidadeMedida(T bean);
}
