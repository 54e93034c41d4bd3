/*
 * Gathers five report filter values, cdsProdutos, idsIndicesEconomicos, cdsGruposProdutos,
 * cdsUnidadesMedidas and cdsEmpresas, each held as a single String. Each setter stores its value
 * and then reports the old and new values through changeSupport, so registered listeners see every
 * real change as it happens.
 */
package com.belrifen.antara.materiais.estoque.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ProdutoValorMoedaRepFilter implements Serializable {

    /**
     * Each setter call that changes a value produces one event. A setter given a value equal to
     * the current non-null one fires none.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * All five fields start null, and a getter returns null until its setter has been called.
     */
    private String cdsProdutos;

    public String getCdsProdutos() {
        return this.cdsProdutos;
    }

    public void setCdsProdutos(String value) {
        String oldValue = this.cdsProdutos;
        this.cdsProdutos = value;
        changeSupport.firePropertyChange("cdsProdutos", oldValue, this.cdsProdutos);
    }

    private String idsIndicesEconomicos;

    public String getIdsIndicesEconomicos() {
        return this.idsIndicesEconomicos;
    }

    public void setIdsIndicesEconomicos(String value) {
        String oldValue = this.idsIndicesEconomicos;
        this.idsIndicesEconomicos = value;
        changeSupport.firePropertyChange("idsIndicesEconomicos", oldValue, this.idsIndicesEconomicos);
    }

    private String cdsGruposProdutos;

    public String getCdsGruposProdutos() {
        return this.cdsGruposProdutos;
    }

    public void setCdsGruposProdutos(String value) {
        String oldValue = this.cdsGruposProdutos;
        this.cdsGruposProdutos = value;
        changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, this.cdsGruposProdutos);
    }

    private String cdsUnidadesMedidas;

    public String getCdsUnidadesMedidas() {
        return this.cdsUnidadesMedidas;
    }

    public void setCdsUnidadesMedidas(String value) {
        String oldValue = this.cdsUnidadesMedidas;
        this.cdsUnidadesMedidas = value;
        changeSupport.firePropertyChange("cdsUnidadesMedidas", oldValue, this.cdsUnidadesMedidas);
    }

    private String cdsEmpresas;

    public String getCdsEmpresas() {
        return this.cdsEmpresas;
    }

    public void setCdsEmpresas(String value) {
        String oldValue = this.cdsEmpresas;
        this.cdsEmpresas = value;
        changeSupport.firePropertyChange("cdsEmpresas", oldValue, this.cdsEmpresas);
    }


    /**
     * Private, so subclasses cannot fire events through it. Listeners can only join or leave
     * through addPropertyChangeListener and removePropertyChangeListener.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
}
