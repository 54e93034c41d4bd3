/*
 * Wraps the list of cross-tab cells that make up a report grid and fires a bound-property event
 * through changeSupport when the list reference is replaced. Adding to or removing from the
 * returned list changes the view without firing any event. The list is null until setCross is
 * called.
 */
package com.belrifen.antara.industrial.custo.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class CustoCompraQuimicosSobreVendasView implements Serializable{
	private List<CustoCompraQuimicosSobreVendasCross> cross;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}	
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		PropertyChangeSupport oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		this.changeSupport.firePropertyChange("changeSupport",oldValue,changeSupport);
	}	
	public void addPropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.removePropertyChangeListener(l);
	}	
	public List<CustoCompraQuimicosSobreVendasCross> getCross() {
		return cross;
	}
	/**
	 * Passing the same list instance again sends no event, because the old and new values are
	 * equal.
	 */
	public void setCross(List<CustoCompraQuimicosSobreVendasCross> cross) {
		List<CustoCompraQuimicosSobreVendasCross> oldValue = this.cross;
		this.cross = cross;
		this.changeSupport.firePropertyChange("cross",oldValue,cross);
	}
	
}
