/*
 * Describes one tax entry for display: a name, a date, an amount, a collecting body, a remark and
 * a guide type. Setters fire a property change named after each field through a shared
 * PropertyChangeSupport. getDtTributoFormatted gives the date as text alongside the raw LocalDate.
 */
package com.belrifen.antara.fiscal.escritafiscal.dto;

import com.belrifen.antara.enums.TipoGuiaTributos;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class TributosApuracaoIcmsView implements Serializable {
    private String nmTributo;
    private LocalDate dtTributo;
    private Double vlTributo;
    private String txOrgaoArrecadador;
    private String txObservacao;
    private TipoGuiaTributos dmTipoGuiaTributos;
    
    /**
     * Event source for every setter in this view. A listener sees only the changes made after it
     * was added.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }    
    
    public void setDtTributo(LocalDate dtTributo) {
        Object oldValue = this.dtTributo;
        this.dtTributo = dtTributo;
        this.changeSupport.firePropertyChange("dtTributo", oldValue, dtTributo);
    }
    
    public LocalDate getDtTributo() {
        return dtTributo;
    } 

    /**
     * Formats with Joda's medium date style, which takes its pattern from the default locale, so
     * the text can differ between JVMs. A null dtTributo throws NullPointerException here, because
     * getDtTributo() is dereferenced without a check.
     */
    public String getDtTributoFormatted() {
        return getDtTributo().toString(DateTimeFormat.mediumDate());
    }    

    public String getNmTributo() {
        return nmTributo;
    }

    public void setNmTributo(String nmTributo) {
        Object oldValue = this.nmTributo;
        this.nmTributo = nmTributo;
        this.changeSupport.firePropertyChange("nmTributo", oldValue, nmTributo);
    }

    public Double getVlTributo() {
        return vlTributo;
    }

    /**
     * The amount is a nullable Double. Replacing an equal non-null value with itself fires no
     * event.
     */
    public void setVlTributo(Double vlTributo) {
        Object oldValue = this.vlTributo;
        this.vlTributo = vlTributo;
        this.changeSupport.firePropertyChange("vlTributo", oldValue, vlTributo);
    }

    public String getTxOrgaoArrecadador() {
        return txOrgaoArrecadador;
    }

    public void setTxOrgaoArrecadador(String txOrgaoArrecadador) {
        Object oldValue = this.txOrgaoArrecadador;
        this.txOrgaoArrecadador = txOrgaoArrecadador;
        this.changeSupport.firePropertyChange("txOrgaoArrecadador", oldValue, txOrgaoArrecadador);
    }        

    public void setTxObservacao(String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        this.changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }         
    
    public String getTxObservacao() {
        return txObservacao;
    }

    public TipoGuiaTributos getDmTipoGuiaTributos() {
        return dmTipoGuiaTributos;
    }

    /**
     * The guide type is an enum constant, so assigning the constant already held fires nothing.
     */
    public void setDmTipoGuiaTributos(TipoGuiaTributos dmTipoGuiaTributos) {
        Object oldValue = this.dmTipoGuiaTributos;
        this.dmTipoGuiaTributos = dmTipoGuiaTributos;
        this.changeSupport.firePropertyChange("dmTipoGuiaTributos", oldValue, dmTipoGuiaTributos);
    }
}
