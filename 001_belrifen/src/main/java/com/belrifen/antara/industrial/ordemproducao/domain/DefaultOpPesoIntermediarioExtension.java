/*
 * Holds an intermediate-weight production order extension's id and its linked OpPesoIntermediario,
 * and notifies listeners on each change. All listener work goes through getChangeSupport. That
 * accessor rebuilds the support object when the transient field is null, so the setters and the
 * listener methods never dereference null.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Classe de Extensão de Op Peso Intermediario
 */
public class DefaultOpPesoIntermediarioExtension implements OpPesoIntermediarioExtension {

	private java.lang.Integer idOpPesoIntermediario;

	private OpPesoIntermediario opPesoIntermediario;

	/**
	 * Transient, so Java serialization skips it and a deserialized copy starts with null here and
	 * no listeners.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Final, so subclasses cannot route registration around the lazily checked support object.
	 */
	@Override
    public final void addPropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().addPropertyChangeListener(l);
    }

	@Override
    public final void removePropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().removePropertyChangeListener(l);
    }

    /**
     * Every use of changeSupport should go through here, because reading the field directly can
     * hit null after deserialization.
     */
    protected final PropertyChangeSupport getChangeSupport() {
        if (this.changeSupport == null) {
            this.changeSupport = new PropertyChangeSupport(this);
        }
        return this.changeSupport;
    }

    /**
	 * @return idOpPesoIntermediario
	 */
	@Override
    public java.lang.Integer getIdOpPesoIntermediario() {
		return idOpPesoIntermediario;
	}

	/**
	 * @param idOpPesoIntermediario
	 */
	@Override
    public void setIdOpPesoIntermediario(java.lang.Integer idOpPesoIntermediario) {
		Object oldValue = this.idOpPesoIntermediario;
		this.idOpPesoIntermediario = idOpPesoIntermediario;
        // Setting the same non-null id again fires nothing, because PropertyChangeSupport drops
        // events whose old and new values are equal.
        getChangeSupport().firePropertyChange("idOpPesoIntermediario", oldValue, idOpPesoIntermediario);
	}

	/**
	 * @return OpPesoIntermediario
	 */
	@Override
    public OpPesoIntermediario getOpPesoIntermediario() {
		return opPesoIntermediario;
	}

	/**
	 * @param opPesoIntermediario
	 */
	@Override
    public void setOpPesoIntermediario(OpPesoIntermediario opPesoIntermediario) {
		Object oldValue = this.opPesoIntermediario;
		this.opPesoIntermediario = opPesoIntermediario;
        getChangeSupport().firePropertyChange("opPesoIntermediario", oldValue, opPesoIntermediario);
	}

}
