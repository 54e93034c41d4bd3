/*
 * A parameter whose stored value is an identifier taken from a richer lookup object.
 * setLookupValue keeps the object, passes the identifier produced by the IdentifierExtractor to
 * the inherited value, and notifies listeners of the "lookupValue" property. A lookup name and a
 * map of extra named parameters are carried alongside for whoever performs the lookup.
 * fireLookupValue re-announces the current object to listeners.
 */
package com.belrifen.antara.gerencial;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Parameter for lookups.
 *
 * @param <T>
 *            Type of lookupValue associated to this parameter
 */
public class LookupParameter<T> extends Parameter<Serializable> {

	private final String lookupName;

	private final Map<String, Object> parameters;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	private T lookupValue;

	private IdentifierExtractor<T> identifierExtractor;

	public LookupParameter(String name, String caption, String lookupName,
			IdentifierExtractor<T> identifierExtractor) {
		this(name, caption, lookupName, false, identifierExtractor);
	}

	public LookupParameter(String name, String caption, String lookupName,
			boolean required, IdentifierExtractor<T> identifierExtractor) {
		super(name, caption);
		this.lookupName = lookupName;
		parameters = new HashMap<String, Object>();
		this.identifierExtractor = identifierExtractor;
		setRequired(required);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getLookupName() {
		return lookupName;
	}

	public T getLookupValue() {
		return lookupValue;
	}

	public void setLookupValue(T lookupValue) {
		// A null object sets the inherited value to null without calling the extractor, so the
		// extractor never receives null.
		if(lookupValue != null){
			super.setValue(identifierExtractor.extractId(lookupValue));
		} else {
			super.setValue(null);
		}
		// The old value is evaluated as an argument before the assignment in the same call runs,
		// so listeners get the previous and the new object; PropertyChangeSupport fires nothing
		// when both are equal and non-null.
		changeSupport.firePropertyChange("lookupValue", this.lookupValue, this.lookupValue = lookupValue);
	}

	public void fireLookupValue() {
		// A null old value makes PropertyChangeSupport fire in every case, so listeners are told
		// about the current object even when it has not changed.
		changeSupport.firePropertyChange("lookupValue", null, lookupValue);
	}

	public void addParameter(String parameterName, Object value) {
		parameters.put(parameterName, value);
	}

	public Map<String, Object> getParameters() {
		return parameters;
	}

}
