/*
 * Bean that holds an object name and its list of configuration fields. Each setter fires a
 * PropertyChangeEvent named after its property, so registered listeners see every change. The
 * listener support is built in the field initializer and is not transient.
 */
package com.belrifen.antara.system.script.importer.app.desktop;

import com.belrifen.antara.system.script.importer.ConfigurationFieldData;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class ObjectMetadataView implements Serializable{

	private String objectName;
	
	private List<ConfigurationFieldData> fields;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
    public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
    public String getObjectName() {
		return objectName;
	}

		public void setObjectName(String objectName) {
			Object oldValue = this.objectName;
			this.objectName = objectName;
			changeSupport.firePropertyChange("objectName", oldValue, objectName);
		}

		public List<ConfigurationFieldData> getFields() {
			return fields;
		}

		/**
		 * PropertyChangeSupport sends no event when the old and new values are equal and non-null,
		 * so setting the same list again, or one equal to it, notifies no one.
		 */
		public void setFields(List<ConfigurationFieldData> fields) {
			Object oldValue = this.fields;
			this.fields = fields;
			changeSupport.firePropertyChange("fields", oldValue, fields);
		}
	
}
