/*
 * Holds the criteria of one lookup: a map of parameter values keyed by LookupParameter objects, an
 * optional filter and an optional identifier. Parameters are found by name through a linear scan
 * of the map keys, so every key must be a LookupParameter.
 */
package com.belrifen.lookup.compartilhado;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class LookupContext implements Serializable {

	@SuppressWarnings("unchecked")
	private HashMap parameters;
	
	private Object filter;
	
	private Object identifier;
	
	@SuppressWarnings("unchecked")
	public LookupContext(HashMap parameters, Object filter, Object identifier){
		this.parameters = parameters;
		this.filter = filter;
		this.identifier = identifier;
	}
	
	public Object getFilter() {
		return filter;
	}

	public void setFilter(Object filter) {
		this.filter = filter;
	}

	@SuppressWarnings("unchecked")
	public HashMap getParameters() {
		return parameters;
	}

	public Object getIdentifier() {
		return identifier;
	}
	
	public boolean hasParameter(String parameterName) {
		// A null map or a null name gives false rather than an exception.
		if(parameters == null || parameterName == null)
			return false;
		
		for (Iterator it = this.parameters.keySet().iterator(); it.hasNext();) {
			LookupParameter parameter = (LookupParameter) it.next();
			if(parameterName.equals(parameter.getName())) {
				return true;
			}
		}
		return false;
	}
	
	@SuppressWarnings("unchecked")
	public Object getParameter(String parameterName) {
		if(parameters == null || parameterName == null)
			return null;
		
		// Matching is by name, not by key identity, and the value stored under the first matching
		// key is returned.
		for (Iterator it = this.parameters.keySet().iterator(); it.hasNext();) {
			LookupParameter parameter = (LookupParameter) it.next();
			if(parameterName.equals(parameter.getName())) {
				return this.parameters.get(parameter);
			}
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public void setParameter(String parameterName, Object value) {
		if(parameters == null || parameterName == null)
			return;
		
		// Every key with this name is updated, not just the first. Replacing the value of an
		// existing key is not a structural change to a HashMap, so it is allowed while iterating
		// the key set.
		for (Iterator it = this.parameters.keySet().iterator(); it.hasNext();) {
			LookupParameter parameter = (LookupParameter) it.next();
			if(parameterName.equals(parameter.getName())) {
				this.parameters.put(parameter, value);
			}
		}
		return;
	}
	
	/**
	 * A non-empty parameter map, a filter or an identifier each count as a criterion on their own;
	 * an empty map alone does not.
	 */
	public boolean hasCriterion() {
		if (parameters != null && parameters.size() > 0) {
			return true;
		}
		
		if (filter != null) {
			return true;
		}
		
		if (identifier != null) {
			return true;
		}
		
		return false;
	}
	
}
