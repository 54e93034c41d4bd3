/*
 * Represents one row of a checkable table: product code and name, a Double quantity, an Integer
 * version, formula code and name, an Integer item id, and the selection marker used by
 * CheckTableInterface. Every setter fires a PropertyChangeEvent named after its property through
 * one shared PropertyChangeSupport. Listeners registered on the row therefore learn of every
 * change, including toggles of the selection marker.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class AlteraFormulaView implements Serializable, CheckTableInterface {

    private String cdProduto;
    private String nmProduto;
    private Double peMaterial;
    private Integer nrVersao;
    private String cdFormula;
    private String nmFormula;
    private String dmSelecionada;
    private Integer idFormulaItem;

    /**
     * Each row has its own PropertyChangeSupport with the row as source, so listeners on different
     * rows stay separate.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    /**
     * The setters take a generic param argument but fire events under the property name string.
     * Listeners must match that string exactly, for example "cdProduto".
     */
    public void setCdProduto(String param) {
        Object oldValue = this.cdProduto;
        this.cdProduto = param;
        changeSupport.firePropertyChange("cdProduto", oldValue, param);
    }
    
    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String param) {
        Object oldValue = this.nmProduto;
        this.nmProduto = param;
        changeSupport.firePropertyChange("nmProduto", oldValue, param);
    }

    public Double getPeMaterial() {
        return peMaterial;
    }

    public void setPeMaterial(Double param) {
        Object oldValue = this.peMaterial;
        this.peMaterial = param;
        changeSupport.firePropertyChange("peMaterial", oldValue, param);
    }

    public Integer getNrVersao() {
        return nrVersao;
    }

    public void setNrVersao(Integer param) {
        Object oldValue = this.nrVersao;
        this.nrVersao = param;
        changeSupport.firePropertyChange("nrVersao", oldValue, param);
    }

    /**
     * @return the cdFormula
     */
    public String getCdFormula() {
        return cdFormula;
    }

    /**
     * @param cdFormula the cdFormula to set
     */
    public void setCdFormula(String cdFormula) {
        Object oldValue = this.cdFormula;
        this.cdFormula = cdFormula;
        changeSupport.firePropertyChange("cdFormula", oldValue, cdFormula);
    }

    /**
     * @return the nmFormula
     */
    public String getNmFormula() {
        return nmFormula;
    }

    /**
     * @param nmFormula the nmFormula to set
     */
    public void setNmFormula(String nmFormula) {
        Object oldValue = this.nmFormula;
        this.nmFormula = nmFormula;
        changeSupport.firePropertyChange("nmFormula", oldValue, nmFormula);
    }

    /**
     * The selection value is stored as any String, and no allowed values are checked here. Setting
     * the same non-null String again fires no event.
     */
    @Override
    public void setDmSelecionada(String param) {
        Object oldValue = this.dmSelecionada;
        this.dmSelecionada = param;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, param);
    }

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    /**
     * @return the idFormulaItem
     */
    public Integer getIdFormulaItem() {
        return idFormulaItem;
    }

    /**
     * @param idFormulaItem the idFormulaItem to set
     */
    public void setIdFormulaItem(Integer idFormulaItem) {
        // Integer ids compare by value, so setting 42 after 42 fires no event even if a different
        // Integer instance is passed.
        Object oldValue = this.idFormulaItem;
        this.idFormulaItem = idFormulaItem;
        changeSupport.firePropertyChange("idFormulaItem", oldValue, idFormulaItem);
    }
}
