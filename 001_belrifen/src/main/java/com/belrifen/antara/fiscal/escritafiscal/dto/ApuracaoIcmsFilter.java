/*
 * Holds the period and company chosen for an ICMS calculation as a JavaBean whose setters notify
 * the listeners registered through PropertyChangeSupport whenever a value changes.
 */
package com.belrifen.antara.fiscal.escritafiscal.dto;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ApuracaoIcmsFilter implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * The field is capitalised, but the getter, the setter and the event all use the property name
     * empresa, so listeners must filter on that lowercase name.
     */
    private Empresa Empresa;

    //=====================================================
    //Property Change Listener
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    //=====================================================
    //Methods for Property Change Listeners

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
        // The old value is read before the assignment so the event can carry both;
        // PropertyChangeSupport sends no event when the old and new values are equal and non-null.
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

    public Empresa getEmpresa() {
        return Empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.Empresa;
        this.Empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);

    }

    
}
