/*
 * Adapts a bean type T to a unit-of-measure strategy with one quantity function, one unit-code
 * function and a fixed grouping policy. createFor builds a separate strategy object that shares
 * these same functions and reads the policy through this instance, so both answer alike for any
 * bean.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;

import java.util.function.Function;

public class GenericUnidadeMedidaStrategy<T> extends AbstractGenericUnidadeMedidaStrategy<T>{
	
	private AgrupadorUnidadeMedidaPolicy policy;
	
	private Function<T, Number> quantidadeGetterFuncion;
	private Function<T, String> unidadeMedidaGetterFunction;

	public GenericUnidadeMedidaStrategy(AgrupadorUnidadeMedidaPolicy policy, Function<T, Number> quantidadeGetterFuncion,
			Function<T, String> unidadeMedidaGetterFunction) {
		super();
		this.policy = policy;
		this.quantidadeGetterFuncion = quantidadeGetterFuncion;
		this.unidadeMedidaGetterFunction = unidadeMedidaGetterFunction;
	}



	public Number getQuantidade(T bean) {
		return quantidadeGetterFuncion.apply(bean);
	}

	public String getCdUnidadeMedida(T bean) {
		return unidadeMedidaGetterFunction.apply(bean);
	}

	@Override
	protected AgrupadorUnidadeMedidaPolicy getPolicy() {
		return policy;
	}

	/**
	 * Each call yields a new anonymous instance whose getPolicy is public, widening the protected
	 * one here; callers see it only through the AgrupadorStrategy return type.
	 */
	public AgrupadorStrategy<T> createFor(){
		return new AbstractGenericUnidadeMedidaStrategy<T>() {

			public Number getQuantidade(T bean) {
				return quantidadeGetterFuncion.apply(bean);
			}

			public String getCdUnidadeMedida(T bean) {
				return unidadeMedidaGetterFunction.apply(bean);
			}

			@Override
			public AgrupadorUnidadeMedidaPolicy getPolicy() {
				return GenericUnidadeMedidaStrategy.this.policy;
			}
			
		};
	}

}
