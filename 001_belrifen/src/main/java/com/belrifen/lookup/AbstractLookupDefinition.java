/*
 * Gives lookup definitions a row cap and an initializer, each with a default, and leaves the bean,
 * parameters, query and view to subclasses.
 */
package com.belrifen.lookup;

import java.io.Serializable;

public abstract class AbstractLookupDefinition<T> implements LookupDefinition, Serializable {

	private static final long serialVersionUID = 1L;

	private static final int DEFAULT_MAX_RESULTS = 1000;

	private int maxResults = DEFAULT_MAX_RESULTS;

	/**
	 * Defaults to DefaultInitializer, which initializes only the bean itself.
	 */
	private LookupInitializer<T> initializer = new DefaultInitializer<T>();

	public abstract T getBean();

	public int getMaxResults() {
		return maxResults;
	}

	public void setMaxResults(int maxResults) {
		this.maxResults = maxResults;
	}

	public LookupInitializer<T> getInitializer() {
		return initializer;
	}

	public void setInitializer(LookupInitializer<T> initializer) {
		this.initializer = initializer;
	}

	/**
	 * True when some parameter has a value.
	 */
	public boolean hasFilterDefined() {
		LookupParameter[] parameters = getParameters();
		if (parameters != null) {
			for (LookupParameter parameter : parameters) {
				// Relies on each parameter's getValue, so an IntegerLookupParameter holding text
				// like "abc" reads as null and counts as unfilled.
				if (parameter != null && parameter.getValue() != null) {
					return true;
				}
			}
		}
		return false;
	}
}
