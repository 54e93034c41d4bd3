/*
 * Extension bean holding an idTalaoCheque and the TalaoCheque it belongs to, fulfilling
 * TalaoChequeExtension. Both setters and the listener methods reach the change support only
 * through getChangeSupport, so events keep working even when the field has been left null.
 */
package com.belrifen.antara.financeiro.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultTalaoChequeExtension implements TalaoChequeExtension {

    private java.lang.Integer idTalaoCheque;

    private TalaoCheque talaoCheque;

    /**
     * Being transient, the support object and its listeners are not written when the bean is
     * serialized, so listeners must be registered again afterwards.
     */
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Declared final so subclasses cannot route listener registration around getChangeSupport.
     */
    public final void addPropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().removePropertyChangeListener(l);
    }

    // Recreates the support lazily, since the transient field is null after deserialization
    protected final PropertyChangeSupport getChangeSupport() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }

    public java.lang.Integer getIdTalaoCheque() {
        return (idTalaoCheque);
    }

    public void setIdTalaoCheque(java.lang.Integer idTalaoCheque) {
        java.lang.Integer oldValue = this.idTalaoCheque;
        this.idTalaoCheque = idTalaoCheque;
        // Going through getChangeSupport rather than the field avoids a NullPointerException when
        // the field is null, for example on a deserialized instance.
        getChangeSupport().firePropertyChange("idTalaoCheque", oldValue, idTalaoCheque);
    }

    public TalaoCheque getTalaoCheque() {
        return (talaoCheque);
    }

    public void setTalaoCheque(TalaoCheque talaoCheque) {
        Object oldValue = this.talaoCheque;
        this.talaoCheque = talaoCheque;
        // With an equal, non-null TalaoCheque, no event is fired, since the support compares old
        // and new with equals.
        getChangeSupport().firePropertyChange("talaoCheque", oldValue, talaoCheque);
    }
}
