/*
 * Wraps a list of cross rows as a bean. Calling setCross replaces the whole list and tells
 * listeners through changeSupport, in the same pattern as the filter bean.
 */
package com.belrifen.antara.venda.exportacao.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class VendaPorOpercaoFaturamentoView implements Serializable {

	private List<VendaPorOpercaoFaturamentoCross> cross;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public PropertyChangeSupport getChangeSupport() {
		return this.changeSupport;
	}

	/**
	 * @param changeSupport the changeSupport to set
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		Object oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
	}

	/**
	 * @return the cross
	 */
	public List<VendaPorOpercaoFaturamentoCross> getCross() {
		return cross;
	}

	/**
	 * @param cross the cross to set
	 */
	public void setCross(List<VendaPorOpercaoFaturamentoCross> cross) {
		Object oldValue = this.cross;
		this.cross = cross;
		// Only replacing the list fires an event; changing the list returned by getCross notifies
		// no one, and setting the same list instance again fires nothing.
		changeSupport.firePropertyChange("cross", oldValue, cross);
	}

}
