/*
 * Carries two lists of VendaSemiAcabadoSubView rows, one for a month and one accumulated, as bean
 * properties whose setters report each replacement through PropertyChangeSupport. The lists are
 * held by reference, so adding rows to a list already set fires nothing. A setter fires unless the
 * new list equals the old one under List.equals, which means a distinct list with the same rows in
 * the same order is also silent.
 */
package com.belrifen.antara.venda.exportacao.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class VendaPorGradeView implements java.io.Serializable{
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	
	public VendaPorGradeView(){
	}
	
	/**
	 * Method 'addPropertyChangeListener'
	 * 
	 * @param listener PropertyChangeListener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener){
		changeSupport.addPropertyChangeListener(listener);
	}
	/**
	 * Method 'removePropertyChangeListener'
	 * 
	 * @param listener PropertyChangeListener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener){
	    changeSupport.removePropertyChangeListener(listener);
	}
	public PropertyChangeSupport getChangeSupport() {
	    return changeSupport;
	}
	/**
	 * Listeners registered on the previous support are left behind with it; passing null throws
	 * NullPointerException after the field is replaced.
	 */
	public void setChangeSupport(PropertyChangeSupport _ChangeSup) {
		Object old = changeSupport;
		this.changeSupport = _ChangeSup;
		changeSupport.firePropertyChange("changeSupport", old, _ChangeSup);
	}
	
	
	/**
	 * Both lists are null until set; the getters hand back the stored list itself, so a caller
	 * that edits it changes this view's contents directly and without any event.
	 */
	private java.util.List<VendaSemiAcabadoSubView> vendaMes;
	private java.util.List<VendaSemiAcabadoSubView> vendaAcumulado;
	
	
	public java.util.List<VendaSemiAcabadoSubView> getVendaMes() {
	    return vendaMes;
	}
	public void setVendaMes(java.util.List<VendaSemiAcabadoSubView> _vendaMes) {
		Object old = this.vendaMes;
		this.vendaMes = _vendaMes;
		changeSupport.firePropertyChange("vendaMes", old, _vendaMes);
	}
	
	public java.util.List<VendaSemiAcabadoSubView> getVendaAcumulado() {
	    return vendaAcumulado;
	}
	public void setVendaAcumulado(java.util.List<VendaSemiAcabadoSubView> _vendaAcumulado) {
		Object old = this.vendaAcumulado;
		this.vendaAcumulado = _vendaAcumulado;
		changeSupport.firePropertyChange("vendaAcumulado", old, _vendaAcumulado);
	}
	
	
	
	
	
	
}
