/*
 * Abstract base for one tax on an invoice item. It holds the rate, the calculation base and the
 * tax value, and fires a property change for each through its own support. Subclasses must say
 * which ItemNotaFiscal they belong to.
 */
package com.belrifen.antara.fiscal.nota;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public abstract class ImpostoItemNotaFiscal implements Serializable {
	
	/**
	 * Kept as a percent, so 18 means 18%; Icms divides it by 100 before use.
	 */
	private Double peAliquota;
	private Double vlBaseCalculo;
	private Double vlImposto;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	    
	public void addPropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.removePropertyChangeListener(l);
	}

	public abstract ItemNotaFiscal getItemNotaFiscal();
	
	public Double getPeAliquota() {
		return peAliquota;
	}
	public void setPeAliquota(Double peAliquota) {
		Double oldValue = this.peAliquota;
		this.peAliquota = peAliquota;
		changeSupport.firePropertyChange("peAliquota", oldValue, peAliquota);
	}
	public Double getVlBaseCalculo() {
		return vlBaseCalculo;
	}
	public void setVlBaseCalculo(Double vlBaseCalculo) {
		Double oldValue = this.vlBaseCalculo;
		this.vlBaseCalculo = vlBaseCalculo;
		changeSupport.firePropertyChange("vlBaseCalculo", oldValue, vlBaseCalculo);
	}
	public Double getVlImposto() {
		return vlImposto;
	}
	public void setVlImposto(Double vlImposto) {
		Double oldValue = this.vlImposto;
		this.vlImposto = vlImposto;
		changeSupport.firePropertyChange("vlImposto", oldValue, vlImposto);
	}

	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * Replacing the support drops every listener registered on the old one. Later base setter
	 * events reach only the listeners of the new one.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		this.changeSupport = changeSupport;
	}
	
}
