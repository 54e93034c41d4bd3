package com.belrifen.lookup;

/**
 * A lookup the client sends to the LookupExecutor: its HQL, built from its parameters' values, how
 * many rows it may return, and how the picked bean is loaded and shown.
 */
public interface LookupDefinition {

	public String getName();

	public Object getBean();

	/**
	 * The client sets each parameter's value before the definition is sent, and the query binds it
	 * by name.
	 */
	public LookupParameter[] getParameters();

	public String getQuery();

	public int getMaxResults();

	public LookupInitializer getInitializer();

	public LookupView getView();

	public boolean hasFilterDefined();
}
