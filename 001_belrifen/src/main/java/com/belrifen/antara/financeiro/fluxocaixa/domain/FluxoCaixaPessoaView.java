/*
 * Holds a person code and a balance as a bean whose setters notify registered listeners, so any
 * observer sees each change after the field is updated.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class FluxoCaixaPessoaView implements Serializable {

    /**
     * Uses this bean as the event source, and every event fired by the setters goes to the
     * listeners added here.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Bean properties go below.
     */
    private Integer cdPessoa;

    public Integer getCdPessoa() {
        return cdPessoa;
    }
    
    public void setCdPessoa(Integer cdPessoa) {
        Integer oldcdPessoa = this.cdPessoa;
        this.cdPessoa = cdPessoa;
        // PropertyChangeSupport skips the event when the old and new values are equal and
        // non-null, so setting the same code twice notifies listeners once.
        changeSupport.firePropertyChange("cdPessoa", oldcdPessoa, cdPessoa);
    }
    
    private Double vlSaldo;

    public Double getVlSaldo() {
        return vlSaldo;
    }
    
    public void setVlSaldo(Double vlSaldo) {
        Double oldvlSaldo = this.vlSaldo;
        this.vlSaldo = vlSaldo;
        changeSupport.firePropertyChange("vlSaldo", oldvlSaldo, vlSaldo);
    }   
}
