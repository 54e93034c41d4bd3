/*
 * Creates the LookupExecutor through which lookups are run.
 */
package com.belrifen.lookup;

public interface LookupFactory {

	public LookupExecutor createExecutor();
}
