/*
 * Holds an id and a Pesagem reference, and notifies registered PropertyChangeListeners whenever
 * either one is set through its setter.
 */
package com.belrifen.antara.industrial.consumo.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultPesagemExtension implements PesagemExtension {

	private Integer idPesagem;
	private Pesagem pesagem;
	
	/**
	 * Both setters share this object, and it is created with this instance as the event source, so
	 * listeners see this object in each event.
	 */
	private PropertyChangeSupport changeSupport =
        new PropertyChangeSupport(this);    

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    
    /**
	 * @return the idPesagem
	 */
	public Integer getIdPesagem() {
		return idPesagem;
	}
	/**
	 * @param idPesagem the idPesagem to set
	 */
	public void setIdPesagem(Integer idPesagem) {
		// The old value is captured before the assignment so the event carries both values; no
		// event fires when old and new are equal and non-null.
		Integer oldValue = this.idPesagem;
		this.idPesagem = idPesagem;
		this.changeSupport.firePropertyChange("idPesagem", oldValue, idPesagem);
	}
	
	
	/**
	 * @return the pesagem
	 */
	public Pesagem getPesagem() {
		return pesagem;
	}
	/**
	 * @param pesagem the pesagem to set
	 */
	public void setPesagem(Pesagem pesagem) {
		Pesagem oldValue = this.pesagem;
		this.pesagem = pesagem;
		this.changeSupport.firePropertyChange("pesagem", oldValue, pesagem);
	}
	
	
}
