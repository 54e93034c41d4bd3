/*
 * Observable bean holding a bean name and a method name. Each setter stores the new value first
 * and then tells registered listeners through PropertyChangeSupport, which sends no event when the
 * old and new values are equal and non-null.
 */
package com.belrifen.antara.system.metadata.view;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class BusinessSourceBean implements Serializable {

	/**
	 * Created with this bean as the event source, so listeners receive this instance from
	 * getSource().
	 */
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	private String beanName;
	private String methodName;

	public String getBeanName() {
		return beanName;
	}

	public void setBeanName(String beanName) {
		Object oldValue = this.beanName;
		this.beanName = beanName;
		// The property name passed here is the key listeners filter on, so it must match the
		// field's property name exactly.
		changeSupport.firePropertyChange("beanName", oldValue, beanName);
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		Object oldValue = this.methodName;
		this.methodName = methodName;
		changeSupport.firePropertyChange("methodName", oldValue, methodName);
	}
	
	
	
}
