/*
 * Holds report selection values: one OfficialQuotation plus start and end dates for an issue range
 * and a validity range. Each is a bean property whose setter fires a change through a shared
 * PropertyChangeSupport. The setters do not compare the paired dates, so an initial date later
 * than its final date is stored as given.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class OfficialQuotationFilterReport implements Serializable{
    
    /**
     * Only replacing this reference fires "officialQuotation" here; setters called on the nested
     * object fire on that object's own support, so listeners on this filter do not see them.
     */
    private OfficialQuotation officialQuotation;
    private LocalDate dtEmissaoInicial;  
    private LocalDate dtEmissaoFinal; 
    private LocalDate dtValidadeInicial;  
    private LocalDate dtValidadeFinal; 
    
    /**
     * Shared by the five setters, each firing with this filter as the event source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public OfficialQuotation getOfficialQuotation() {
        return officialQuotation;
    }

    public void setOfficialQuotation(OfficialQuotation officialQuotation) {
        Object oldValue= this.officialQuotation;
        this.officialQuotation = officialQuotation;
        changeSupport.firePropertyChange("officialQuotation", oldValue, officialQuotation);
    }

    /**
     * @return the dtEmissaoInicial
     */
    public LocalDate getDtEmissaoInicial() {
        return dtEmissaoInicial;
    }

    /**
     * @param dtEmissaoInicial the dtEmissaoInicial to set
     */
    public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
        // The old value is read before the assignment, so the event holds the previous date; equal
        // non-null dates fire nothing, while setting null over null still fires.
        Object oldValue= this.dtEmissaoInicial;
        this.dtEmissaoInicial = dtEmissaoInicial;
        changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, dtEmissaoInicial);
    }

    /**
     * @return the dtEmissaoFinal
     */
    public LocalDate getDtEmissaoFinal() {
        return dtEmissaoFinal;
    }

    /**
     * @param dtEmissaoFinal the dtEmissaoFinal to set
     */
    public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
        Object oldValue= this.dtEmissaoFinal;
        this.dtEmissaoFinal = dtEmissaoFinal;
        changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, dtEmissaoFinal);
    }

    /**
     * @return the dtValidadeInicial
     */
    public LocalDate getDtValidadeInicial() {
        return dtValidadeInicial;
    }

    /**
     * @param dtValidadeInicial the dtValidadeInicial to set
     */
    public void setDtValidadeInicial(LocalDate dtValidadeInicial) {
        Object oldValue= this.dtValidadeInicial;
        this.dtValidadeInicial = dtValidadeInicial;
        changeSupport.firePropertyChange("dtValidadeInicial", oldValue, dtValidadeInicial);
    }

    /**
     * @return the dtValidadeFinal
     */
    public LocalDate getDtValidadeFinal() {
        return dtValidadeFinal;
    }

    /**
     * @param dtValidadeFinal the dtValidadeFinal to set
     */
    public void setDtValidadeFinal(LocalDate dtValidadeFinal) {
        // Setting the validity end leaves dtValidadeInicial untouched; the two ends are
        // independent and either may be null.
        Object oldValue= this.dtValidadeFinal;
        this.dtValidadeFinal = dtValidadeFinal;
        changeSupport.firePropertyChange("dtValidadeFinal", oldValue, dtValidadeFinal);
    }
    
    
    
}
