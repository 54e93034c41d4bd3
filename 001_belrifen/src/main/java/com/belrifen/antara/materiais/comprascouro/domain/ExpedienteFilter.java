/*
 * Holds the search criteria for Expediente records: a company, a stock location, the year and
 * number, the date, the comSaldo flag and the comInspecaoQualidadeCouro flag. Each setter stores
 * the new value and then notifies registered PropertyChangeListeners with the property name, the
 * old value and the new value, so a bound form or query can react to each edit.
 * PropertyChangeSupport drops an event when the old and new values are equal and non-null, so
 * setting the same criterion again notifies no one.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Clase para filtros de Pesquisa de um Expediente
 */
public class ExpedienteFilter implements Serializable {
    /**
     * Primitive, so it starts false and can never be unset; unlike comInspecaoQualidadeCouro it
     * has no null state.
     */
    private boolean comSaldo;
    private LocalizacaoEstoque localizacaoEstoque;
    private Empresa empresa;

    private Integer nrAno;
    private Long nrExpediente;
    private LocalDate dtExpediente;

    /**
     * Boxed Boolean, so it has three states: null, true and false. To listeners and to any code
     * reading the filter, null is a different value from false.
     */
    private Boolean comInspecaoQualidadeCouro;

    /**
     * Protected so that subclasses can fire their own events through the same listener list; each
     * instance creates its own, with this filter as the event source.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public boolean isComSaldo() {
        return comSaldo;
    }

    public void setComSaldo(boolean comSaldo) {
        // The boolean is boxed into an Object so the old value survives the assignment below; if
        // the new value equals it, no event is fired.
        final Object oldValue = this.comSaldo;
        this.comSaldo = comSaldo;
        this.changeSupport.firePropertyChange("comSaldo", oldValue, this.comSaldo);
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        final Object oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        this.changeSupport.firePropertyChange("localizacaoEstoque", oldValue, this.localizacaoEstoque);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        final Object oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        final Object oldValue = this.nrAno;
        this.nrAno = nrAno;
        this.changeSupport.firePropertyChange("nrAno", oldValue, this.nrAno);
    }

    public Long getNrExpediente() {
        return nrExpediente;
    }

    public void setNrExpediente(Long nrExpediente) {
        final Object oldValue = this.nrExpediente;
        this.nrExpediente = nrExpediente;
        this.changeSupport.firePropertyChange("nrExpediente", oldValue, this.nrExpediente);
    }

    public LocalDate getDtExpediente() {
        return dtExpediente;
    }

    public void setDtExpediente(LocalDate dtExpediente) {
        final Object oldValue = this.dtExpediente;
        this.dtExpediente = dtExpediente;
        this.changeSupport.firePropertyChange("dtExpediente", oldValue, this.dtExpediente);
    }

    public Boolean getComInspecaoQualidadeCouro() {
        return comInspecaoQualidadeCouro;
    }

    public void setComInspecaoQualidadeCouro(Boolean comInspecaoQualidadeCouro) {
        final Object oldValue = this.comInspecaoQualidadeCouro;
        this.comInspecaoQualidadeCouro = comInspecaoQualidadeCouro;
        this.changeSupport.firePropertyChange("comInspecaoQualidadeCouro", oldValue, comInspecaoQualidadeCouro);
    }
}
