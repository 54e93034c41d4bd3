/*
 * Calls a stored no-argument Method reflectively on a bean and casts its result to R. Any
 * exception is printed and null is returned instead.
 */
package com.belrifen.antara.materiais.estoquecouro.util;

import java.lang.reflect.Method;

public class SimpleInvoker<T, R> {
	
	private final Method method;

	public SimpleInvoker(Method method) {
		this.method = method;
	}

	@SuppressWarnings("unchecked")
	public R invoke(T bean) {
		try {
			return (R) method.invoke(bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
