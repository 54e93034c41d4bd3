/*
 * Bean that keeps an integer id and a RequisicaoEstoque reference and notifies
 * PropertyChangeListeners whenever either changes. Each setter captures the old value before
 * assigning, so the fired event describes exactly the transition that just happened.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultRequisicaoEstoqueExtension implements RequisicaoEstoqueExtension {

    private Integer idRequisicaoEstoque;
    private RequisicaoEstoque requisicaoEstoque;

    /**
     * One listener list per instance, exposed as protected so subclasses can fire their own events
     * through it.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Integer getIdRequisicaoEstoque() {
        return idRequisicaoEstoque;
    }

    public void setIdRequisicaoEstoque(Integer value) {
        Object oldValue = this.idRequisicaoEstoque;
        this.idRequisicaoEstoque = value;
        changeSupport.firePropertyChange("idRequisicaoEstoque", oldValue, value);
    }

    public RequisicaoEstoque getRequisicaoEstoque() {
        return requisicaoEstoque;
    }

    public void setRequisicaoEstoque(RequisicaoEstoque value) {
        Object oldValue = this.requisicaoEstoque;
        this.requisicaoEstoque = value;
        // Passing a value equal to the current non-null one is a no-op for listeners because
        // PropertyChangeSupport suppresses events when old equals new.
        changeSupport.firePropertyChange("requisicaoEstoque", oldValue, value);
    }

}
