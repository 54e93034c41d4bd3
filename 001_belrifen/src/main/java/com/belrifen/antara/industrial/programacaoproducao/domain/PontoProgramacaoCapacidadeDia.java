/*
 * Holds one capacity value for a programming point together with two flags. It reports every field
 * change to registered listeners through one shared PropertyChangeSupport. Each setter reads the
 * old value before assigning, so listeners receive both the old and the new value.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class PontoProgramacaoCapacidadeDia implements Serializable {


    private PontoProgramacao pontoProgramacao;
    private Double qtCapacidade;
    private boolean alterado;
    private boolean alocado;

    /**
     * Listeners get no event when the old and new values are equal and non-null, so setting the
     * same capacity or flag twice notifies only once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public PontoProgramacaoCapacidadeDia() {
    }


    public PontoProgramacao getPontoProgramacao() {
        return pontoProgramacao;
    }

    public void setPontoProgramacao(PontoProgramacao pontoProgramacao) {
        Object oldValue = this.pontoProgramacao;
        this.pontoProgramacao = pontoProgramacao;
        changeSupport.firePropertyChange("pontoProgramacao", oldValue, this.pontoProgramacao);
    }

    public Double getQtCapacidade() {
        return qtCapacidade;
    }

    public void setQtCapacidade(Double qtCapacidade) {
        Object oldValue = this.qtCapacidade;
        this.qtCapacidade = qtCapacidade;
        changeSupport.firePropertyChange("qtCapacidade", oldValue, this.qtCapacidade);
    }

    public boolean isAlterado() {
        return alterado;
    }

    public void setAlterado(boolean alterado) {
        // The boolean is boxed into an Object here, so the Object overload of firePropertyChange
        // is used: false to true fires an event, while true to true fires nothing.
        Object oldValue = this.alterado;
        this.alterado = alterado;
        changeSupport.firePropertyChange("alterado", oldValue, this.alterado);
    }

    public boolean isAlocado() {
        return alocado;
    }

    public void setAlocado(boolean alocado) {
        Object oldValue = this.alocado;
        this.alocado = alocado;
        changeSupport.firePropertyChange("alocado", oldValue, this.alocado);
    }
}
