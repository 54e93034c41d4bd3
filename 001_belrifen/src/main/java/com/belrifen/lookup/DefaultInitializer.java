package com.belrifen.lookup;

import org.hibernate.Hibernate;

/**
 * The initializer of a lookup that sets none: loads the bean itself.
 */
public class DefaultInitializer<T> implements LookupInitializer<T> {

	private static final long serialVersionUID = 1L;

	public T initialize(T bean) {
		// Loads a lazy proxy while the session is open; the bean's own associations stay lazy.
		Hibernate.initialize(bean);
		return bean;
	}
}
