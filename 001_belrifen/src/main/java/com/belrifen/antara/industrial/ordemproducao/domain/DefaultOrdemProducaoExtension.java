/*
 * Holds a production order extension's id and its OrdemProducao, and fires property-change events
 * when either is set. Listener registration and events share a single support object.
 * getChangeSupport recreates that object whenever the transient field is null.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Classe de Extensão de Ordem Producao
 */
public class DefaultOrdemProducaoExtension implements OrdemProducaoExtension {

	private java.lang.Integer idOrdemProducao;

	private OrdemProducao ordemProducao;

	/**
	 * Transient, so it is not serialized; after deserialization it is null until getChangeSupport
	 * runs.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	@Override
    public final void addPropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().addPropertyChangeListener(l);
    }

	@Override
    public final void removePropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().removePropertyChangeListener(l);
    }

    /**
     * Lazy guard that rebuilds the support object, with no listeners, when the field is null.
     */
    protected final PropertyChangeSupport getChangeSupport() {
        if (this.changeSupport == null) {
            this.changeSupport = new PropertyChangeSupport(this);
        }
        return this.changeSupport;
    }

    /**
	 * @return idOrdemProducao
	 */
	@Override
    public java.lang.Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	/**
	 * @param idOrdemProducao
	 */
	@Override
    public void setIdOrdemProducao(java.lang.Integer idOrdemProducao) {
		Object oldValue = this.idOrdemProducao;
		this.idOrdemProducao = idOrdemProducao;
        getChangeSupport().firePropertyChange("idOrdemProducao", oldValue, idOrdemProducao);
	}

	/**
	 * @return OrdemProducao
	 */
	@Override
    public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	/**
	 * @param ordemProducao
	 */
	@Override
    public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
        // The old value is captured before assignment so listeners receive both values; equal
        // non-null values produce no event.
        getChangeSupport().firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

}
