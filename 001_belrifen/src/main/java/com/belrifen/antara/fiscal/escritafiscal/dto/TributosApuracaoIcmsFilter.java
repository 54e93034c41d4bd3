/*
 * Holds the criteria for listing ICMS tributos, a date range and a tax. Each setter fires a
 * property change named after its field to listeners registered on the shared
 * PropertyChangeSupport.
 */
package com.belrifen.antara.fiscal.escritafiscal.dto;

import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class TributosApuracaoIcmsFilter implements Serializable {
    /**
     * The two dates are independent fields. Nothing here requires dtInicial to come before
     * dtFinal, or either one to be set.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;    
    private Imposto imposto;    
    /**
     * This object is passed as the event source. Equal non-null old and new values produce no
     * event.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }        
    
    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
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

    public void setImposto(Imposto imposto) {
        Object oldValue = this.imposto;
        this.imposto = imposto;
        this.changeSupport.firePropertyChange("imposto", oldValue, imposto);
    }
    
    
}
