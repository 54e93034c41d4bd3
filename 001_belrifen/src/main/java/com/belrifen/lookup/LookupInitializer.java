package com.belrifen.lookup;

import java.io.Serializable;

/**
 * Loads what the client needs of the bean picked in a lookup, while its session is open.
 */
public interface LookupInitializer<T> extends Serializable {

	/**
	 * Serializable because it travels inside the definition that is sent for execution.
	 */
	public T initialize(T bean);
}
