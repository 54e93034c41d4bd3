/*
 * A bindable filter holding a date range, a company, a string of client codes, a status and an
 * economic index. Each setter fires a change event through a shared PropertyChangeSupport so
 * listeners can react when a criterion changes. It only holds values: it does not check that the
 * range is ordered or that fields agree.
 */
package com.belrifen.antara.geral.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class NotaClienteEdiFilter implements Serializable {

    /**
     * Either date may be null, and nothing checks that dtInicial falls on or before dtFinal.
     */
    private LocalDate dtInicial;

    private LocalDate dtFinal;

    private Empresa empresa;

    /**
     * Holds all client codes in a single String; no splitting or format check happens here.
     */
    private String cdsClientes;

    private String situacao;
    
    private IndiceEconomico indiceEconomico;
    
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return the dtInicial
     */
    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * @param dtInicial the dtInicial to set
     */
    public void setDtInicial(LocalDate dtInicial) {
        // Joda LocalDate is immutable and compared by equals, so setting the same date again fires
        // nothing. A stored date cannot change without going through this setter.
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
    }

    /**
     * @return the dtFinal
     */
    public LocalDate getDtFinal() {
        return dtFinal;
    }

    /**
     * @param dtFinal the dtFinal to set
     */
    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
    }

    /**
     * @return the empresa
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * @param empresa the empresa to set
     */
    public void setEmpresa(Empresa empresa) {
        // Whether setting an Empresa again fires an event depends on Empresa's own equals.
        // Replacing it with null always fires when a value was set.
        Object oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }

    /**
     * @return the cdsClientes
     */
    public String getCdsClientes() {
        return cdsClientes;
    }

    /**
     * @param cdsClientes the cdsClientes to set
     */
    public void setCdsClientes(String cdsClientes) {
        Object oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        this.changeSupport.firePropertyChange("cdsClientes", oldValue, this.cdsClientes);
    }

    /**
     * @return the situacao
     */
    public String getSituacao() {
        return situacao;
    }

    /**
     * @param situacao the situacao to set
     */
    public void setSituacao(String situacao) {
        Object oldValue = this.situacao;
        this.situacao = situacao;
        this.changeSupport.firePropertyChange("situacao", oldValue, this.situacao);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        // IndiceEconomico follows the same rule: a repeat set fires only if its equals reports a
        // difference.
        this.changeSupport.firePropertyChange("indiceEconomico", oldValue, this.indiceEconomico);
    }
    
}
