/*
 * Adapts the untyped commons-collections Predicate to a typed check: evaluate casts its argument
 * and hands it to evaluateValue, which subclasses implement.
 */
package com.belrifen.antara.util.compartilhado;

import org.apache.commons.collections.Predicate;

public abstract class TypedPredicate<T> implements Predicate {

	@SuppressWarnings("unchecked")
	@Override
	public boolean evaluate(Object object) {
		return evaluateValue((T) object);
	}

	protected abstract boolean evaluateValue(T object);

}
