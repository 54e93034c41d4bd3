/*
 * Holds the criteria for an analysis of payables by due date, such as limit date, companies,
 * supplier, three economic indices, consolidation and sort order. Every setter stores the new
 * value and then reports the change through a shared PropertyChangeSupport. Listeners can register
 * for all properties or for one named property. The names passed to firePropertyChange match the
 * field names, so bound widgets can follow each criterion.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.enums.AlfabeticaNumerica;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class AnaliseVencimentosPagarFilter implements Serializable {
    private LocalDate dtLimite;
    private String cdsEmpresas;
    private Pessoa fornecedor;
    private IndiceEconomico indiceApresentacao;
    private IndiceEconomico indiceFiltro;
    private IndiceEconomico indiceEmpresa;
    private SimNao dmConsolidado;
    private AlfabeticaNumerica dmOrdenacao;

    /**
     * Holds the registered listeners and passes this filter as the event source. Per java.beans, a
     * change is not reported when the old and new values are equal and not null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public AnaliseVencimentosPagarFilter(){
        super();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Registers a listener for one property; propertyName must match a name used in the setters
     * below, such as dtLimite.
     */
    public void addPropertyChangeListener(String propertyName, 
                                            PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, 
                                             PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }
    
    public LocalDate getDtLimite() {
        return dtLimite;
    }

    /**
     * The old value is read before the assignment so the event carries both values. Setting the
     * same date twice fires only once.
     */
    public void setDtLimite(LocalDate dtLimite) {
        java.lang.Object oldValue = this.dtLimite;
        this.dtLimite = dtLimite;
        changeSupport.firePropertyChange("dtLimite", oldValue, dtLimite);
    }

    public String getCdsEmpresas() {
        return cdsEmpresas;
    }

    /**
     * The parameter is named cdEmpresas, but the event is published under the field name
     * cdsEmpresas, which is the name listeners must use.
     */
    public void setCdsEmpresas(String cdEmpresas) {
        java.lang.Object oldValue = this.cdsEmpresas;
        this.cdsEmpresas = cdEmpresas;
        changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdEmpresas);
    }

    public Pessoa getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Pessoa fornecedor) {
        java.lang.Object oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
    }

    public IndiceEconomico getIndiceApresentacao() {
        return indiceApresentacao;
    }

    /**
     * The indices for presentation, filter and company are three separate properties, each with
     * its own event name.
     */
    public void setIndiceApresentacao(IndiceEconomico indiceApresentacao) {
        Object oldValue = this.indiceApresentacao;
        this.indiceApresentacao = indiceApresentacao;
        changeSupport.firePropertyChange("indiceApresentacao", oldValue, indiceApresentacao);
    }

    public IndiceEconomico getIndiceFiltro() {
        return indiceFiltro;
    }

    public void setIndiceFiltro(IndiceEconomico indiceFiltro) {
        Object oldValue = this.indiceFiltro;
        this.indiceFiltro = indiceFiltro;
        changeSupport.firePropertyChange("indiceFiltro",oldValue,indiceFiltro);
    }

    public SimNao getDmConsolidado() {
        return dmConsolidado;
    }

    public void setDmConsolidado(SimNao dmConsolidado) {
        Object oldValue =  this.dmConsolidado;
        this.dmConsolidado = dmConsolidado;
        changeSupport.firePropertyChange("dmConsolidado",oldValue,dmConsolidado);
    }

    public AlfabeticaNumerica getDmOrdenacao() {
        return dmOrdenacao;
    }

    public void setDmOrdenacao(AlfabeticaNumerica dmOrdenacao) {
        Object oldValue = this.dmOrdenacao;
        this.dmOrdenacao = dmOrdenacao;
        changeSupport.firePropertyChange("dmOrdenacao",oldValue,dmOrdenacao);
    }

    public IndiceEconomico getIndiceEmpresa() {
        return indiceEmpresa;
    }

    /**
     * Follows the same capture, assign and fire order as the other setters.
     */
    public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
        Object oldValue = this.indiceEmpresa;
        this.indiceEmpresa = indiceEmpresa;
        changeSupport.firePropertyChange("indiceEmpresa",oldValue,indiceEmpresa);
    }
}
