/*
 * Holds the mix number, operation code and operation sequence as a bound bean. Each setter stores
 * the new value and then notifies registered PropertyChangeListeners with the old and new values
 * under the property's name.
 */
package com.belrifen.antara.industrial.consumo.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class MisturaOrdemProducaoValidationDTO implements Serializable {

	private Integer nrMistura;
	private Integer cdOperacao;
	private Integer sqOpOperacional;

	/**
	 * PropertyChangeSupport fires no event when the old and new values are equal and non-null, so
	 * setting the same value again notifies no listener.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public void setNrMistura(Integer nrMistura) {
		Object oldValue = this.nrMistura;
		this.nrMistura = nrMistura;
		changeSupport.firePropertyChange("nrMistura", oldValue, nrMistura);
	}

	public Integer getNrMistura() {
		return nrMistura;
	}

	public void setCdOperacao(Integer cdOperacao) {
		Object oldValue = this.cdOperacao;
		this.cdOperacao = cdOperacao;
		changeSupport.firePropertyChange("cdOperacao", oldValue, cdOperacao);
	}

	public Integer getCdOperacao() {
		return cdOperacao;
	}

	public void setSqOpOperacional(Integer sqOpOperacional) {
		Object oldValue = this.sqOpOperacional;
		this.sqOpOperacional = sqOpOperacional;
		changeSupport.firePropertyChange("sqOpOperacional", oldValue, sqOpOperacional);
	}

	public Integer getSqOpOperacional() {
		return sqOpOperacional;
	}
}
