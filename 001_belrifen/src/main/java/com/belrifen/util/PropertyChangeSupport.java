package com.belrifen.util;

/**
 * The change support of the domain classes: java.beans.PropertyChangeSupport with the bean as the
 * source of every event (no event when old and new value are equal).
 */
public class PropertyChangeSupport extends java.beans.PropertyChangeSupport {

	private static final long serialVersionUID = 1L;

	public PropertyChangeSupport(Object sourceBean) {
		// The bean is the source of every event, so it must not be null; the superclass rejects
		// null.
		super(sourceBean);
	}
}
