/*
 * Base for generators that add one material attribute's text to a name, plus a selected flag whose
 * changes reach registered property listeners. Each subclass supplies getName and createAppend,
 * and append joins the name with that text.
 */
package com.belrifen.antara.util.scripts;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class AbstractNameGenerator implements NameGenerator {

	private boolean selected;
	
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public void setSelected(boolean selected) {
		Object oldValue = this.selected;
		this.selected = selected;
		// PropertyChangeSupport sends no event when the old and new values are equal, so setting
		// the same value again notifies nobody.
		changeSupport.firePropertyChange("selected", oldValue, selected);
	}

	public String append(MaterialHolder materialHolder, String name) {
		String append = createAppend(materialHolder);
		// For example, name "Couro" with append "Azul" gives "Couro Azul". A null append returns
		// the name as it was.
		return append != null ? name + " " + append : name;
	}

	public abstract String createAppend(MaterialHolder materialHolder);
	
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof NameGenerator){
			NameGenerator other = (NameGenerator)obj;
			// Two generators are equal when their getName values match. A generator whose name is
			// null equals nothing, not even itself.
			return getName() != null ? getName().equals(other.getName()) : false;
		}
		return false;
	}
}
