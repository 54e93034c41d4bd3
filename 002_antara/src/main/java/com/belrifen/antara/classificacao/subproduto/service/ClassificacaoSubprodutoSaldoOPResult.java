/*
 * Holds a production order number and its remaining balance, and tells registered
 * PropertyChangeListener instances when either setter changes a value. The facade creates one
 * empty, lets the session service fill it, then reads qtSaldoOP to decide whether any balance
 * remains.
 */
package com.belrifen.antara.classificacao.subproduto.service;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ClassificacaoSubprodutoSaldoOPResult implements Serializable {

    private String nrOrdemProducao;

    private Double qtSaldoOP;

    /**
     * Each instance keeps its own listener list, with this object as the event source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(String nrOrdemProducao) {
        Object oldValue = this.nrOrdemProducao;
        this.nrOrdemProducao = nrOrdemProducao;
        // firePropertyChange sends no event when the old and new values are equal and non-null, so
        // setting the same number twice notifies only once.
        changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
    }

    public Double getQtSaldoOP() {
        return qtSaldoOP;
    }

    public void setQtSaldoOP(Double qtSaldoOP) {
        Object oldValue = this.qtSaldoOP;
        this.qtSaldoOP = qtSaldoOP;
        // Listeners that filter by property name must use "qtSaldoOP" exactly.
        changeSupport.firePropertyChange("qtSaldoOP", oldValue, qtSaldoOP);
    }
}
