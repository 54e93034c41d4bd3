/*
 * Carries the criteria and results of a payment-authorization search as a bean that notifies
 * PropertyChangeListeners. Criteria are a date window, a string of note codes, a list of supplier
 * notes, a company and an economic index; autorizacoesPagametos holds result views. Each setter
 * keeps the previous value as an Object, stores the new one and fires a change event under the
 * property name.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class AutorizacaoPagamentoFilter implements Serializable {
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String cdsNotas;
    private List<NotaFornecedor> notasFornecedores;
    private Empresa empresa;
    private IndiceEconomico indiceEconomico;
    private List<AutorizacaoPagamentoView> autorizacoesPagametos;

    /**
     * Shared by all setters. Values that are equal and non-null produce no event, so setting a
     * list equal by equals to the current one notifies no one.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getCdsNotas() {
        return cdsNotas;
    }

    public void setCdsNotas(String cdsNotas) {
        Object oldValue = this.cdsNotas;
        this.cdsNotas = cdsNotas;
        changeSupport.firePropertyChange("cdsNotas", oldValue, cdsNotas);
    }

    public List<NotaFornecedor> getNotasFornecedores() {
        return notasFornecedores;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through this
     * getter without firing any event. The same holds for autorizacoesPagametos.
     */
    public void setNotasFornecedores(List<NotaFornecedor> notasFornecedores) {
        Object oldValue = this.notasFornecedores;
        this.notasFornecedores = notasFornecedores;
        changeSupport.firePropertyChange("notasFornecedores", oldValue, notasFornecedores);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public List<AutorizacaoPagamentoView> getAutorizacoesPagametos() {
        return autorizacoesPagametos;
    }

    /**
     * The property name in the event is spelled autorizacoesPagametos, matching the field, and
     * listeners must use that exact spelling to filter on it.
     */
    public void setAutorizacoesPagametos(List<AutorizacaoPagamentoView> autorizacoesPagametos) {
        Object oldValue = this.autorizacoesPagametos;
        this.autorizacoesPagametos = autorizacoesPagametos;
        changeSupport.firePropertyChange("autorizacoesPagametos", oldValue, autorizacoesPagametos);
    }
}
