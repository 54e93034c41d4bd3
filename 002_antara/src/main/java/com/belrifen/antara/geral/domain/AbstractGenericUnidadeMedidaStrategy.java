/*
 * Adapts AgrupadorStrategy so a subclass supplies one fixed grouping policy; the per-bean
 * getPolicy ignores its argument and returns that same policy for every bean.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;

public abstract class AbstractGenericUnidadeMedidaStrategy<T> implements AgrupadorStrategy<T> {

	protected abstract AgrupadorUnidadeMedidaPolicy getPolicy();

	@Override
	public AgrupadorUnidadeMedidaPolicy getPolicy(T bean) {
		return this.getPolicy();
	}

}
