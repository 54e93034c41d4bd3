/*
 * Carries two result lists of FluxoCaixaGerencialRep that a report screen or printer reads. Each
 * setter replaces the whole list and notifies registered PropertyChangeListeners with the property
 * name. Listeners are told only about replacements, never about changes made inside a list already
 * stored.
 */
package com.belrifen.antara.financeiro.fluxocaixa.report;

import com.belrifen.antara.financeiro.fluxocaixa.domain.FluxoCaixaGerencialRep;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class ExtratoFichaFornecedorView implements Serializable {

    private List<FluxoCaixaGerencialRep> listFluxosCaixas;
    private List<FluxoCaixaGerencialRep> resultFor;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return List<FluxoCaixaGerencialRep>
     */
    public List<FluxoCaixaGerencialRep> getListFluxosCaixas() {
        return listFluxosCaixas;
    }

    /**
     * @param listFluxosCaixas
     */
    public void setListFluxosCaixas(List<FluxoCaixaGerencialRep> listFluxosCaixas) {
        // The reference is stored as given, not copied. A later add or remove on the caller's list
        // shows up here without any event. Because lists are compared with equals, setting a new
        // list whose contents equal the current one fires nothing.
        Object oldValue = this.listFluxosCaixas;
        this.listFluxosCaixas = listFluxosCaixas;
        changeSupport.firePropertyChange("listFluxosCaixas", oldValue, this.listFluxosCaixas);
    }

    /**
     * @return List<FluxoCaixaGerencialRep>
     */
    public List<FluxoCaixaGerencialRep> getResultFor() {
        return resultFor;
    }

    /**
     * @param resultFor
     */
    public void setResultFor(List<FluxoCaixaGerencialRep> resultFor) {
        Object oldValue = this.resultFor;
        this.resultFor = resultFor;
        changeSupport.firePropertyChange("resultFor", oldValue, this.resultFor);
    }

}
