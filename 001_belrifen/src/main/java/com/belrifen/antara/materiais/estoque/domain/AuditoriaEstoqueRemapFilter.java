/*
 * Carries the criteria of a stock audit query as a bean: a chemical batch id, sets of location,
 * product and product-group codes, a limit date, a company code and a balance flag. Every setter
 * records the old value, assigns the new one and fires a property change, so listeners follow each
 * edit.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Set;

import org.joda.time.LocalDate;

public class AuditoriaEstoqueRemapFilter implements Serializable {

    private Long idChemicalBatch;

    /**
     * The set is held by reference, not copied. Adding or removing codes in place changes this
     * filter without firing any event.
     */
    private Set<String> cdsLocalizacoesEstoques;
    
    private Set<String> cdsProdutos;

    private Set<Integer> cdsGruposProdutos;
    
    private LocalDate dtLimite;

    private Integer cdEmpresa;
    
    /**
     * A Boolean with three states (null, true and false); what null selects is left to the code
     * that reads the filter.
     */
    private Boolean comSaldo;
    
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Long getIdChemicalBatch() {
        return idChemicalBatch;
    }

    public void setIdChemicalBatch(Long idChemicalBatch) {
        Object oldValue = this.idChemicalBatch;
        this.idChemicalBatch = idChemicalBatch;
        changeSupport.firePropertyChange("idChemicalBatch", oldValue, idChemicalBatch);
    }

    public Set<String> getCdsLocalizacoesEstoques() {
        return cdsLocalizacoesEstoques;
    }

    /**
     * Passing the same Set instance again fires nothing, because old and new are equal and
     * non-null. A new Set with the same codes is also equal under Set.equals, so it likewise stays
     * silent.
     */
    public void setCdsLocalizacoesEstoques(Set<String> cdsLocalizacoesEstoques) {
        Object oldValue = this.cdsLocalizacoesEstoques;
        this.cdsLocalizacoesEstoques = cdsLocalizacoesEstoques;
        changeSupport.firePropertyChange("cdsLocalizacoesEstoques", oldValue, cdsLocalizacoesEstoques);
    }

    public Set<String> getCdsProdutos() {
        return cdsProdutos;
    }

    public void setCdsProdutos(Set<String> cdsProdutos) {
        Object oldValue = this.cdsProdutos;
        this.cdsProdutos = cdsProdutos;
        changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
    }

    public Set<Integer> getCdsGruposProdutos() {
        return cdsGruposProdutos;
    }

    public void setCdsGruposProdutos(Set<Integer> cdsGruposProdutos) {
        Object oldValue = this.cdsGruposProdutos;
        this.cdsGruposProdutos = cdsGruposProdutos;
        changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
    }

    public LocalDate getDtLimite() {
        return dtLimite;
    }

    public void setDtLimite(LocalDate dtLimite) {
        Object oldValue = this.dtLimite;
        this.dtLimite = dtLimite;
        changeSupport.firePropertyChange("dtLimite", oldValue, dtLimite);
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        Object oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public Boolean getComSaldo() {
        return comSaldo;
    }

    public void setComSaldo(Boolean comSaldo) {
        Object oldValue = this.comSaldo;
        this.comSaldo = comSaldo;
        changeSupport.firePropertyChange("comSaldo", oldValue, comSaldo);
    }
    
}
