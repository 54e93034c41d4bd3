/*
 * Wraps one operational instruction as an editable row that records whether its real value was
 * changed. Setting vlRealManutencao copies the value into the wrapped instruction and raises the
 * alterado flag, then announces the change to listeners.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Program Purpose :  Manutencao dos OPOperInstrucaos
 *
 */


@SuppressWarnings("serial")
public class ManutencaoOPOperacionalInstrucaoItem implements Serializable {

	
	private Boolean alterado;
	private OpOperInstrucao instrucao;
	private String vlRealManutencao;


	public ManutencaoOPOperacionalInstrucaoItem() {

		// Set through the field, so construction fires no alterado event.
		this.alterado = false;
	
	}
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Boolean getAlterado() {
		return this.alterado;
	}
	public void setAlterado(Boolean value) {
		Object oldValue = this.alterado;
		this.alterado = value;
		changeSupport.firePropertyChange ( "alterado", oldValue, value);
	}
	
	public OpOperInstrucao getInstrucao() {
		return this.instrucao;
	}
	public void setInstrucao(OpOperInstrucao value) {
		Object oldValue = this.instrucao;
		this.instrucao = value;
		changeSupport.firePropertyChange ( "instrucao", oldValue, value);
	}
	
	public String getVlRealManutencao() {
		return this.vlRealManutencao;
	}
	public void setVlRealManutencao(String value) {
		Object oldValue = this.vlRealManutencao;
		this.vlRealManutencao = value;
		// Any null counts as a change: null over null still copies and flags the row, while "5"
		// over "5" does neither. The instrucao field must be set before a differing value arrives,
		// or setVlReal throws NullPointerException.
		if(oldValue == null || value == null || !oldValue.equals(value)) {
			this.instrucao.setVlReal(value);
			// Written directly, so no alterado event fires even though the flag changes.
			this.alterado = true;
		}
		changeSupport.firePropertyChange( "vlRealManutencao", oldValue, value);
	}

}
