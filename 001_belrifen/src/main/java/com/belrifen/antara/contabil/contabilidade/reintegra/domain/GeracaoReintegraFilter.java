/*
 * Holds the criteria for the Reintegra note-item search: company, economic index, emission-date
 * range and a string of operation-nature codes. Each setter stores the value and notifies
 * registered PropertyChangeListeners with the old and new value, and equal non-null values produce
 * no event.
 */
package com.belrifen.antara.contabil.contabilidade.reintegra.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class GeracaoReintegraFilter implements Serializable {

    /**
     * Must be set before the search, which reads its code directly.
     */
    private Empresa empresa;
    /**
     * Must also be set, since the search matches the index of the item's indexer parameter against
     * its id.
     */
    private IndiceEconomico indiceEconomico;
    /**
     * Both dates are compared inclusively against the note's emission date.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * Passed as one string to the query builder, which turns it into the condition on
     * operation-nature codes.
     */
    private String cdsNaturezasOperacao;
    private PropertyChangeSupport changeSupport;

    {
        // Set in the initializer, so the listener methods and setters can rely on it.
        this.changeSupport = new PropertyChangeSupport(this);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa() {
        return this.empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;

        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public IndiceEconomico getIndiceEconomico() {
        return this.indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;

        this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public LocalDate getDtInicial() {
        return this.dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;

        this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return this.dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;

        this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getCdsNaturezasOperacao() {
        return this.cdsNaturezasOperacao;
    }

    public void setCdsNaturezasOperacao(String cdsNaturezasOperacao) {
        Object oldValue = this.cdsNaturezasOperacao;
        this.cdsNaturezasOperacao = cdsNaturezasOperacao;

        this.changeSupport.firePropertyChange("cdsNaturezasOperacao", oldValue, cdsNaturezasOperacao);
    }

}
