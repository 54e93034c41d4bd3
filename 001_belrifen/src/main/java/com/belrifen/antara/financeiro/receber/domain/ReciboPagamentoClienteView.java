/*
 * Represents one selectable receipt row: title value, series, title number, client name and code,
 * plus the selection marker that CheckTableInterface requires. Each setter fires a change event
 * named after its field, with the previous value as the old value, through a PropertyChangeSupport
 * that uses the row as its source. Listeners therefore see each edit, including a change of
 * selection.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ReciboPagamentoClienteView implements Serializable, CheckTableInterface {

    private Double vlTitulo;
    private String nrSerie;
    private Integer nrTitulo;
    private String nmCliente;
    private Integer cdCliente;
    /**
     * The selection marker is kept as a String rather than a boolean, and the text that means
     * selected is set by callers and not checked here.
     */
    private String dmSelecionada;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener x) {
        changeSupport.addPropertyChangeListener(x);
    }

    public void removePropertyChangeListener(PropertyChangeListener x) {
        changeSupport.removePropertyChangeListener(x);
    }

    /**
     * Removes a listener registered for one named property. The one-argument remove only drops
     * listeners registered for all properties.
     */
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener x) {
        changeSupport.removePropertyChangeListener(propertyName, x);
    }

    public Double getVlTitulo() {
        return vlTitulo;
    }

    public void setVlTitulo(Double vlTitulo) {
        Object oldValue = this.vlTitulo;
        this.vlTitulo = vlTitulo;
        changeSupport.firePropertyChange("vlTitulo", oldValue, vlTitulo);
    }

    public String getNrSerie() {
        return nrSerie;
    }

    public void setNrSerie(String nrSerie) {
        Object oldValue = this.nrSerie;
        this.nrSerie = nrSerie;
        changeSupport.firePropertyChange("nrSerie", oldValue, nrSerie);
    }

    public Integer getNrTitulo() {
        return nrTitulo;
    }

    public void setNrTitulo(Integer nrTitulo) {
        Object oldValue = this.nrTitulo;
        this.nrTitulo = nrTitulo;
        changeSupport.firePropertyChange("nrTitulo", oldValue, nrTitulo);
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        Object oldValue = this.nmCliente;
        this.nmCliente = nmCliente;
        changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(Integer cdCliente) {
        Object oldValue = this.cdCliente;
        this.cdCliente = cdCliente;
        changeSupport.firePropertyChange("cdCliente", oldValue, cdCliente);
    }

    @Override
    public void setDmSelecionada(String dmSelecionada) {
        Object oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

}
