/*
 * Holds an id and a PesagemOrdemProducao reference and reports each change to
 * PropertyChangeListeners. It does this through a PropertyChangeSupport that getChangeSupport also
 * exposes, so other code can fire or inspect events on the same listener list.
 */
package com.belrifen.antara.industrial.consumo.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultPesagemOrdemProducaoExtension implements PesagemOrdemProducaoExtension {

	private Integer idPesagemOrdemProducao;
	private PesagemOrdemProducao pesagemOrdemProducao;
	
	private PropertyChangeSupport changeSupport =
        new PropertyChangeSupport(this);    

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Returns the field itself, so listeners added through it are the same ones the setters
     * notify.
     */
    public PropertyChangeSupport getChangeSupport() {
    	return this.changeSupport;
    }
    
	/**
	 * @return the idPesagemOrdemProducao
	 */
	public Integer getIdPesagemOrdemProducao() {
		return idPesagemOrdemProducao;
	}
	/**
	 * @param idPesagemOrdemProducao the idPesagemOrdemProducao to set
	 */
	public void setIdPesagemOrdemProducao(Integer idPesagemOrdemProducao) {
		// Java evaluates arguments left to right, so the old field value is read first, then the
		// assignment expression stores and passes the new value; the field is already updated when
		// listeners run.
		this.getChangeSupport().firePropertyChange("idPesagemOrdemProducao", this.idPesagemOrdemProducao, this.idPesagemOrdemProducao = idPesagemOrdemProducao);
	}
	
	
	/**
	 * @return the pesagemOrdemProducao
	 */
	public PesagemOrdemProducao getPesagemOrdemProducao() {
		return pesagemOrdemProducao;
	}
	/**
	 * @param pesagemOrdemProducao the pesagemOrdemProducao to set
	 */
	public void setPesagemOrdemProducao(PesagemOrdemProducao pesagemOrdemProducao) {
		this.getChangeSupport().firePropertyChange("pesagemOrdemProducao", this.pesagemOrdemProducao, this.pesagemOrdemProducao = pesagemOrdemProducao);
	}
	
	
}
