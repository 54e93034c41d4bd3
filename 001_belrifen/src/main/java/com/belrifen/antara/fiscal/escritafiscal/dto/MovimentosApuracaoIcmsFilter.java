/*
 * Holds the period and tax used to select movements for an ICMS calculation, as a JavaBean whose
 * setters notify the listeners added through addPropertyChangeListener.
 */
package com.belrifen.antara.fiscal.escritafiscal.dto;

import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class MovimentosApuracaoIcmsFilter implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Imposto imposto;
    //=====================================================
    //Property Change Listener
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    //=====================================================
    //Methods for Property Change Listeners
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // Registered listeners receive events from every setter here, each under its field's name:
        // dtInicial, dtFinal and imposto.
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        // The previous value is captured before the assignment so the event carries both old and
        // new; setting an unchanged non-null value fires no event.
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);

    }
    
    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);

    }


    public Imposto getImposto() {
        return imposto;
    }

    /**
     * The tax is stored as given; a null is accepted and reported like any other value.
     */
    public void setImposto(Imposto imposto) {
        Object oldValue = this.imposto;
        this.imposto = imposto;
        this.changeSupport.firePropertyChange("imposto", oldValue, imposto);

    }
    
}
