/*
 * Holds the inputs of a dispatch report as an observable bean: company, date range, presentation
 * index and a text of carrier codes. Each setter first stores the new value and then fires a
 * PropertyChangeEvent named after the property. Listeners registered through
 * addPropertyChangeListener therefore always read the updated field when they are notified.
 * getTxDtInicial and getTxDtFinal turn the dates into short, locale-formatted text for display.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class DespachoGuanabaraReportFilter implements Serializable {
    
    private Empresa empresa;
    private LocalDate dtInicial, dtFinal;
    private IndiceEconomico indiceApresentacao;
    private String cdsTransportadoras;
    
    /**
     * Created once per instance and serialized with it; PropertyChangeSupport writes out only the
     * listeners that are themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public DespachoGuanabaraReportFilter() {
    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
    
    public Empresa getEmpresa() {
        return empresa;
    }
    
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        // The event name must match the property name, or listeners keyed by that name miss the
        // change. No event is sent when the old and new values are equal and non-null.
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }
    
    public LocalDate getDtInicial() {
        return dtInicial;
    }
    
    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }
    
    public LocalDate getDtFinal() {
        return dtFinal;
    }
    
    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }
    
    public IndiceEconomico getIndiceApresentacao() {
        return indiceApresentacao;
    }
    
    public void setIndiceApresentacao(IndiceEconomico indiceApresentacao) {
        IndiceEconomico oldValue = this.indiceApresentacao;
        this.indiceApresentacao = indiceApresentacao;
        changeSupport.firePropertyChange("indiceApresentacao", oldValue, indiceApresentacao);
    }
    
    public String getCdsTransportadoras() {
        return cdsTransportadoras;
    }
    
    public void setCdsTransportadoras(String cdsTransportadoras) {
        Object oldValue = this.cdsTransportadoras;
        this.cdsTransportadoras = cdsTransportadoras;
        changeSupport.firePropertyChange("cdsTransportadoras", oldValue, cdsTransportadoras);
    }

    public String getTxDtInicial() {
        // Uses Joda's short date style in the JVM default locale. A null date gives an empty
        // string rather than null, so callers always get a non-null String.
        return this.getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
    }

    public String getTxDtFinal() {
        return this.getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
    }

}
