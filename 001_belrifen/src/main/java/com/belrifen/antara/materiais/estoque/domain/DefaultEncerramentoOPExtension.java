/*
 * Bean that pairs an integer id with an EncerramentoOP reference and reports every change to
 * registered PropertyChangeListeners. Each setter stores the new value first and then fires an
 * event carrying the property name, the old value and the new value, so a listener reading the
 * bean during the event sees the updated state.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultEncerramentoOPExtension implements EncerramentoOPExtension {

    private Integer idEncerramentoOP;
    private EncerramentoOP encerramentoOP;

    /**
     * Protected so subclasses can fire their own property events through the same listener list.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Integer getIdEncerramentoOP() {
        return idEncerramentoOP;
    }

    public void setIdEncerramentoOP(Integer value) {
        Object oldValue = this.idEncerramentoOP;
        this.idEncerramentoOP = value;
        // PropertyChangeSupport skips the event when old and new values are equal and non-null, so
        // setting the same id twice notifies only once.
        changeSupport.firePropertyChange("idEncerramentoOP", oldValue, value);
    }

    public EncerramentoOP getEncerramentoOP() {
        return encerramentoOP;
    }

    public void setEncerramentoOP(EncerramentoOP value) {
        Object oldValue = this.encerramentoOP;
        this.encerramentoOP = value;
        changeSupport.firePropertyChange("encerramentoOP", oldValue, value);
    }

}
