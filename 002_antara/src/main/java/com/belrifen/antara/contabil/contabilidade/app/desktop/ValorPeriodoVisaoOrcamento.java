/*
 * Holds one month of a budget period: its date, a value, whether it may be edited, and the period
 * it belongs to. Each setter fires a property change so bound editors stay in sync.
 * OrcamentoFromVisaoBuilder reads dtMes and valor of each month as the date and factor of a
 * generated budget.
 */
package com.belrifen.antara.contabil.contabilidade.app.desktop;

import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Locale;

import org.joda.time.LocalDate;

public class ValorPeriodoVisaoOrcamento implements Serializable {

    private VisaoOrcamentoPeriodo visaoOrcamentoPeriodo;
    private LocalDate dtMes;
    private Double valor;
    private Boolean periodoEditavel;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public VisaoOrcamentoPeriodo getVisaoOrcamentoPeriodo() {
        return visaoOrcamentoPeriodo;
    }

    public void setVisaoOrcamentoPeriodo(VisaoOrcamentoPeriodo visaoOrcamentoPeriodo) {
        Object oldValue = this.visaoOrcamentoPeriodo;
        this.visaoOrcamentoPeriodo = visaoOrcamentoPeriodo;
        changeSupport.firePropertyChange("visaoOrcamentoPeriodo", oldValue, visaoOrcamentoPeriodo);
    }
    
    public Double getValor() {
        return valor;
    }

    public void setValor(Double novoValor) {
        Object oldValue = this.valor;
        this.valor = novoValor;
        changeSupport.firePropertyChange("valor", oldValue, novoValor);
    }

    public String getNmPeriodo() {
        // Joda months run 1 to 12 and the index passed is one lower, so March (3) is passed as 2.
        // The name uses the JVM default locale, and a null dtMes throws NullPointerException.
        return DateUtils.mesPorExtenso(getDtMes().monthOfYear().get() - 1, Locale.getDefault());
    }

    public Boolean getPeriodoEditavel() {
        return periodoEditavel;
    }

    /**
     * Returns the same Boolean as getPeriodoEditavel, so it may be null.
     */
    public Boolean isEditavel() {
        return periodoEditavel;
    }

    public void setPeriodoEditavel(Boolean periodoEditavel) {
        Object oldValue = this.periodoEditavel;
        this.periodoEditavel = periodoEditavel;
        changeSupport.firePropertyChange("periodoEditavel", oldValue, periodoEditavel);
    }
    
    public LocalDate getDtMes() {
        return this.dtMes;
    }

    public void setDtMes(LocalDate dtMes) {
        Object oldValue = this.dtMes;
        this.dtMes = dtMes;
        changeSupport.firePropertyChange("dtMes", oldValue, dtMes);
    }
}
