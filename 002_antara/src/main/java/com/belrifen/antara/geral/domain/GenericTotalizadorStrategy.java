/*
 * Adapts any bean type T to a totalizer strategy by reading a principal and a managerial quantity,
 * each with its unit code, through four functions supplied at construction, and by answering one
 * fixed grouping policy. The getters just apply the matching function to the bean, so each read
 * reflects the bean's state at call time.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;

import java.util.function.Function;

public class GenericTotalizadorStrategy<T> extends AbstractGenericTotalizadorStrategy<T> {
	
	
	private AgrupadorUnidadeMedidaPolicy policy;
	
	private Function<T, Number> quantidadePrincipalGetterFuncion;
	private Function<T, String> unidadeMedidaPrincipalGetterFunction;
	private Function<T, Number> quantidadeGerencialGetterFuncion;
	private Function<T, String> unidadeMedidaGerencialGetterFunction;

	/**
	 * None of the arguments is checked; a null function only fails, with a NullPointerException,
	 * when its getter is first called.
	 */
	public GenericTotalizadorStrategy(AgrupadorUnidadeMedidaPolicy policy,
										Function<T, Number> quantidadePrincipalGetterFuncion, 
										Function<T, String> unidadeMedidaPrincipalGetterFunction, 
										Function<T, Number> quantidadeGerencialGetterFuncion, 
										Function<T, String> unidadeMedidaGerencialGetterFunction) {
		super();
		this.policy = policy;
		this.quantidadePrincipalGetterFuncion = quantidadePrincipalGetterFuncion;
		this.unidadeMedidaPrincipalGetterFunction = unidadeMedidaPrincipalGetterFunction;
		this.quantidadeGerencialGetterFuncion = quantidadeGerencialGetterFuncion;
		this.unidadeMedidaGerencialGetterFunction = unidadeMedidaGerencialGetterFunction;
	}

	public Number getQuantidadePrincipal(T bean) {
		return quantidadePrincipalGetterFuncion.apply(bean);
	}
	
	public Number getQuantidadeGerencial(T bean) {
		return quantidadeGerencialGetterFuncion.apply(bean);
	}

	public String getCdUnidadeMedidaPrincipal(T bean) {
		return unidadeMedidaPrincipalGetterFunction.apply(bean);
	}
	
	public String getCdUnidadeMedidaGerencial(T bean) {
		return unidadeMedidaGerencialGetterFunction.apply(bean);
	}

	/**
	 * The bean argument is ignored, so every bean gets the same policy that was passed to the
	 * constructor.
	 */
	@Override
	public AgrupadorUnidadeMedidaPolicy getPolicy(T bean) {
		return policy;
	}
	

}
