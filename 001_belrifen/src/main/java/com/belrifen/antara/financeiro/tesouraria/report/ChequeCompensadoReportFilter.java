/*
 * Holds the criteria a report is filtered by: the logged company, a start date, an end date and a
 * current account. It is a JavaBean whose setters notify registered PropertyChangeListeners. Each
 * setter stores the new value first and then fires an event named after the property, carrying the
 * old and new values. PropertyChangeSupport skips the event when both values are equal and
 * non-null. The two text getters turn the dates into Joda short-style strings for display, giving
 * an empty string when a date is unset.
 */
package com.belrifen.antara.financeiro.tesouraria.report;

import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ChequeCompensadoReportFilter implements Serializable{

    private Empresa empresaLogada;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private ContaCorrente contaCorrente;
    /**
     * Events carry this filter as their source, and every listener added through the two methods
     * below is notified by each setter.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public ChequeCompensadoReportFilter() {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    public Empresa getEmpresaLogada() {
        return empresaLogada;
    }

    public void setEmpresaLogada(Empresa empresaLogada) {
        Object oldValue = this.empresaLogada;
        this.empresaLogada = empresaLogada;
        // The old value is captured before assignment so listeners can compare it with the new
        // one; setting the same non-null value twice fires no event.
        this.changeSupport.firePropertyChange("empresaLogada", oldValue, this.empresaLogada);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
    }

    public ContaCorrente getContaCorrente() {
        return contaCorrente;
    }

    public void setContaCorrente(ContaCorrente contaCorrente) {
        Object oldValue = this.contaCorrente;
        this.contaCorrente = contaCorrente;
        this.changeSupport.firePropertyChange("contaCorrente", oldValue, contaCorrente);
    }


    /**
     * A null date yields an empty string instead of reaching the formatter. shortDate is a
     * locale-dependent style, so the text follows the default locale's date order and separators.
     */
    public String getTxDtInicial() {
        return (getDtInicial() == null ? "" :DateTimeFormat.shortDate().print(getDtInicial()));
    }

    public String getTxDtFinal() {
        return (getDtFinal() == null ? "" :DateTimeFormat.shortDate().print(getDtFinal()));
    }

}
