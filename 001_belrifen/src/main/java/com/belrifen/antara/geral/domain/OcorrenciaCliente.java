/*
 * Records one dated free-text occurrence tied to a client Pessoa, with a text giving its source,
 * as a JavaBean. Its five setters each notify the listeners registered through the methods at the
 * end of the class. No equals or hashCode is defined, so two instances with the same id are still
 * different objects to collections.
 */
package com.belrifen.antara.geral.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class OcorrenciaCliente implements Serializable {
    public OcorrenciaCliente(){
        super();
    }

    private Integer idOcorrenciaCliente;
    /**
     * Held as a reference to the Pessoa object; whether replacing it fires an event depends on
     * Pessoa.equals, since PropertyChangeSupport suppresses events for equal non-null values.
     */
    private Pessoa pessoaCliente;
    private LocalDate dtOcorrencia;
    private String txOcorrencia;
    private String txFonte;
    /**
     * Although declared after the data fields, it is initialized during construction, before any
     * setter can be called on the new object.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    
    public Integer getIdOcorrenciaCliente() {
        return idOcorrenciaCliente;
    }


    
    /**
     * The old value is captured before assignment so the event carries both values; a listener
     * calling the getter already sees the new one.
     */
    public void setIdOcorrenciaCliente(Integer idOcorrenciaCliente) {
        Integer oldValue = this.idOcorrenciaCliente;
        this.idOcorrenciaCliente = idOcorrenciaCliente;
        changeSupport.firePropertyChange("idOcorrenciaCliente",oldValue,idOcorrenciaCliente);
    }


    
    public Pessoa getPessoaCliente() {
        return pessoaCliente;
    }


    
    public void setPessoaCliente(Pessoa pessoaCliente) {
        Pessoa oldValue = this.pessoaCliente;
        this.pessoaCliente = pessoaCliente;
        changeSupport.firePropertyChange("pessoaCliente",oldValue,pessoaCliente);
    }


    
    public LocalDate getDtOcorrencia() {
        return dtOcorrencia;
    }


    
    public void setDtOcorrencia(LocalDate dtOcorrencia) {
        LocalDate oldValue = this.dtOcorrencia;
        this.dtOcorrencia = dtOcorrencia;
        changeSupport.firePropertyChange("dtOcorrencia",oldValue,dtOcorrencia);
    }


    
    public String getTxOcorrencia() {
        return txOcorrencia;
    }


    
    public void setTxOcorrencia(String txOcorrencia) {
        String oldValue = this.txOcorrencia;
        this.txOcorrencia = txOcorrencia;
        changeSupport.firePropertyChange("txOcorrencia",oldValue,txOcorrencia);
    }


    
    public String getTxFonte() {
        return txFonte;
    }


    
    public void setTxFonte(String txFonte) {
        String oldValue = this.txFonte;
        this.txFonte = txFonte;
        changeSupport.firePropertyChange("txFonte",oldValue,txFonte);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
}
