/*
 * Implements the totalizer strategy by reflection: the first read scans the bean class's public
 * methods once and maps each annotated no-argument getter by its annotation value, and every later
 * read just looks the role up and invokes it. Each role getter returns null when the bean class
 * has no getter for that role.
 */
package com.belrifen.antara.materiais.estoquecouro.util;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads units, quantities, valor and policy from the bean's public getters marked with
 * TotalizadorStrategyAnnotation. Only the bean class is serialized; the getters are looked up
 * again on first use. A bean class with no policy getter is summed.
 */
public class AnnotatedTotalizadorStrategy<T> implements TotalizadorWithValueStrategy<T>, Serializable {

	private final Class<T> beanClass;

	/**
	 * Transient, so after deserialization it is null and the next read rebuilds it from beanClass;
	 * nothing is synchronized, so two threads may each build a map, the last assignment winning.
	 */
	private transient Map<String, SimpleInvoker<T, Object>> invokers;

	public AnnotatedTotalizadorStrategy(Class<T> beanClass) {
		this.beanClass = beanClass;
	}

	private Object read(String role, T bean) {
		if (invokers == null) {
			Map<String, SimpleInvoker<T, Object>> map = new HashMap<String, SimpleInvoker<T, Object>>();
			// getMethods covers public methods, inherited ones included, so annotations on
			// non-public getters are never seen.
			for (Method method : beanClass.getMethods()) {
				TotalizadorStrategyAnnotation annotation = method.getAnnotation(TotalizadorStrategyAnnotation.class);
				if (annotation != null && method.getParameterTypes().length == 0) {
					// When two getters carry the same role the one met later overwrites the other,
					// and getMethods gives no fixed order.
					map.put(annotation.value(), new SimpleInvoker<T, Object>(method));
				}
			}
			// Assigned only after the map is complete, so within one thread a read never sees a
			// half-built map.
			invokers = map;
		}
		SimpleInvoker<T, Object> invoker = invokers.get(role);
		// A role with no getter gives null, so a missing quantity, unit or valor reaches the
		// caller as null.
		return invoker == null ? null : invoker.invoke(bean);
	}

	@Override
	public AgrupadorUnidadeMedidaPolicy getPolicy(T bean) {
		// The cast throws ClassCastException if the policy getter returns another type; the Number
		// and String casts below behave the same way.
		AgrupadorUnidadeMedidaPolicy policy = (AgrupadorUnidadeMedidaPolicy) read(TotalizadorStrategyAnnotation.TOTALIZADOR_POLICY, bean);
		return policy == null ? AgrupadorUnidadeMedidaPolicy.SUM : policy;
	}

	@Override
	public Number getQuantidadePrincipal(T bean) {
		return (Number) read(TotalizadorStrategyAnnotation.QUANTIDADE_PRINCIPAL, bean);
	}

	@Override
	public Number getQuantidadeGerencial(T bean) {
		return (Number) read(TotalizadorStrategyAnnotation.QUANTIDADE_GERENCIAL, bean);
	}

	@Override
	public String getCdUnidadeMedidaPrincipal(T bean) {
		return (String) read(TotalizadorStrategyAnnotation.CD_UNIDADE_PRINCIPAL, bean);
	}

	@Override
	public String getCdUnidadeMedidaGerencial(T bean) {
		return (String) read(TotalizadorStrategyAnnotation.CD_UNIDADE_GERENCIAL, bean);
	}

	@Override
	public Number getValor(T bean) {
		return (Number) read(TotalizadorStrategyAnnotation.VALOR, bean);
	}
}
