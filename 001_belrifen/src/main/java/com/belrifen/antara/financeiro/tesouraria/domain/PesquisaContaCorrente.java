/*
 * Holds the search criteria for current accounts: bearer, agency, account number, the logged
 * company's code and an economic index. Each of the five setters stores its value and fires a
 * property change named after the field through changeSupport, so listeners added with
 * addPropertyChangeListener can track every edit.
 */
package com.belrifen.antara.financeiro.tesouraria.domain;

import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Portador;

import java.io.Serializable;

/**
 * classe filtro para pesquisa de ContaCorrente
 */
public class PesquisaContaCorrente implements Serializable {

    private Portador portador;
    private Agencia agencia;
    private String nrContaCorrente;
    /**
     * Keeps only the numeric code of the logged company, while portador, agencia and
     * indiceEconomico hold whole objects.
     */
    private Integer cdEmpresaLogada;
    private IndiceEconomico indiceEconomico;
    /**
     * Built with this object as the event source. firePropertyChange stays silent when old and new
     * values are equal and non-null, so reassigning the same Portador or Agencia instance notifies
     * nobody.
     */
    private java.beans.PropertyChangeSupport changeSupport =
        new java.beans.PropertyChangeSupport(this);

    public PesquisaContaCorrente() {
        super();
    }

    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Portador getPortador() {
        return portador;
    }

    public void setPortador(Portador portador) {
        Portador oldValue = this.portador;
        this.portador = portador;
        changeSupport.firePropertyChange("portador", oldValue, portador);
    }

    public String getNrContaCorrente() {
        return nrContaCorrente;
    }

    public void setNrContaCorrente(String nrContaCorrente) {
        String oldValue = this.nrContaCorrente;
        this.nrContaCorrente = nrContaCorrente;
        changeSupport.firePropertyChange("nrContaCorrente", oldValue, nrContaCorrente);
    }

    public Agencia getAgencia() {
        return agencia;
    }

    public void setAgencia(Agencia agencia) {
        Agencia oldValue = this.agencia;
        this.agencia = agencia;
        changeSupport.firePropertyChange("agencia", oldValue, agencia);
    }

    public Integer getCdEmpresaLogada() {
        return cdEmpresaLogada;
    }

    public void setCdEmpresaLogada(Integer cdEmpresaLogada) {
        Integer oldValue = this.cdEmpresaLogada;
        this.cdEmpresaLogada = cdEmpresaLogada;
        changeSupport.firePropertyChange("cdEmpresaLogada", oldValue, cdEmpresaLogada);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }
    
}
