package com.belrifen.antara.system.rest;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.beans.PropertyChangeSupport;

/**
 * Leaves the domain objects' PropertyChangeSupport out of JSON bodies: it refers back to its bean
 * and to the UI listeners, which is no data to send.
 */
public class GsonExclusionStrategy implements ExclusionStrategy {

	@Override
	public boolean shouldSkipField(FieldAttributes field) {
		// Matches subclasses too, and any field declared with such a type.
		return PropertyChangeSupport.class.isAssignableFrom(field.getDeclaredClass());
	}

	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		// Also drops PropertyChangeSupport reached through a field declared with a wider type.
		return PropertyChangeSupport.class.isAssignableFrom(clazz);
	}
}
