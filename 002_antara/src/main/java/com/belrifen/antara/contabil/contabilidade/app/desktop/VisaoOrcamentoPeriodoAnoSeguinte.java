/*
 * Represents one following year of a budget view, with the percentage applied to the base months
 * when they are projected into that year. Both properties are bound and notify listeners on
 * change.
 */
package com.belrifen.antara.contabil.contabilidade.app.desktop;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class VisaoOrcamentoPeriodoAnoSeguinte implements Serializable {

    private Integer nrAno;
    private Double percentualAno;

    /**
     * This field is transient, so it is null after deserialization. Every access goes through
     * getChangeSupport, which recreates it on demand, and listeners registered before
     * serialization are not kept.
     */
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public final void addPropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().removePropertyChangeListener(l);
    }

    protected final PropertyChangeSupport getChangeSupport() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        Object oldValue = this.nrAno;
        this.nrAno = nrAno;
        getChangeSupport().firePropertyChange("nrAno", oldValue, nrAno);
    }

    public Double getPercentualAno() {
        return percentualAno;
    }

    public void setPercentualAno(Double percentualAno) {
        Object oldValue = this.percentualAno;
        this.percentualAno = percentualAno;
        getChangeSupport().firePropertyChange("percentualAno", oldValue, percentualAno);
    }
}
