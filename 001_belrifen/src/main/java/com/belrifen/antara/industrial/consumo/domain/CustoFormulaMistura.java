/*
 * Holds the filter choices and the computed cost totals for costing a mixture formula, as a
 * bindable bean. Each setter stores the new value and fires a property change under the field's
 * name through one shared PropertyChangeSupport, so registered listeners receive both the old and
 * the new value. The chosen formula, unit, quantities, quote value and two economic indices act as
 * inputs. The eight value fields start at zero and are written from outside as results. Its item
 * list holds CustoFormulaMisturaView rows, which read this object's totals back to compute each
 * row's share and copy everything into report rows.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so default serialization writes every field, including the shared
 * PropertyChangeSupport; under java.beans rules the support object keeps only those listeners that
 * are themselves serializable.
 */
@SuppressWarnings("unused")
public class CustoFormulaMistura implements Serializable{
    /**
     * Stored and announced like the other properties; nothing in these two classes reads it back.
     */
    private Empresa empresa;
    /*FILTROS*/
    private Formula formula;
    /**
     * Read by getNmSiglaUnidade for display, and its code and name are copied into every report
     * row.
     */
    private UnidadeMedida unidadeMedida;
    private Double quantidade; /*Em unidades*/
    private Double quantidadeKilos; /*Em kilos*/
    /**
     * The two indices are used separately. indiceEconomico supplies getNmSiglaIndice and the
     * report's index id, name and sigla. indiceEconomicoEmpresa supplies only the report's second
     * sigla.
     */
    private IndiceEconomico indiceEconomico;
    private IndiceEconomico indiceEconomicoEmpresa;
    /**
     * Has no derived behavior here; CustoFormulaMisturaView.transformToReport copies it unchanged
     * into each report row.
     */
    private Double vlCotacao;
    /**
     * Only the unnamed form of registration is offered here, so a listener receives changes to
     * every property and must filter on getPropertyName itself.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Every setter follows the same order: capture the old value before overwriting it, then fire.
     * PropertyChangeSupport fires nothing when the old and new values are equal and non-null, so
     * setting the same value twice notifies only once.
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Formula getFormula() {
        return formula;
    }

    public void setFormula(Formula formula) {
        Object oldValue = this.formula;
        this.formula = formula;
        changeSupport.firePropertyChange("formula", oldValue, formula);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        Object oldValue = this.quantidade;
        this.quantidade = quantidade;
        changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
    }

    public Double getQuantidadeKilos() {
        return quantidadeKilos;
    }

    public void setQuantidadeKilos(Double quantidadeKilos) {
        Object oldValue = this.quantidadeKilos;
        this.quantidadeKilos = quantidadeKilos;
        changeSupport.firePropertyChange("quantidadeKilos", oldValue, quantidadeKilos);
    }

    public Double getVlCotacao() {
        return vlCotacao;
    }

    public void setVlCotacao(Double vlCotacao) {
        Object oldValue = this.vlCotacao;
        this.vlCotacao = vlCotacao;
        changeSupport.firePropertyChange("vlCotacao", oldValue, vlCotacao);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public IndiceEconomico getIndiceEconomicoEmpresa() {
        return indiceEconomicoEmpresa;
    }

    public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
        Object oldValue = this.indiceEconomicoEmpresa;
        this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
        changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
    }

    /*Exibe o valor selecionado*/
    public String getNmSiglaUnidade() {
        // Returns the unit's code, or an empty string when no unit is chosen, so a bound display
        // needs no null check of its own.
        return getUnidadeMedida() == null ? "" : getUnidadeMedida().getCdUnidadeMedida();
    }

    /*Exibe o valor selecionado*/
    public String getNmSiglaIndice() {
        // Applies the same null guard to the main index and reads its sigla, never the company
        // index.
        return getIndiceEconomico() == null ? "" : getIndiceEconomico().getNmSiglaIndiceEconomico();
    }




    /**
     * Each row's percentage and report methods reach this object through the row's own
     * custoFormulaMistura reference, so that reference must be set on every row before those
     * methods are called.
     */
    private List<CustoFormulaMisturaView> itensFormula;

    public List<CustoFormulaMisturaView> getItensFormula() {
        return itensFormula;
    }

    /**
     * Replaces the whole list. The event carries list references, so adding or removing items
     * inside an existing list fires nothing.
     */
    public void setItensFormula(List<CustoFormulaMisturaView> itensFormula) {
        Object oldValue = this.itensFormula;
        this.itensFormula = itensFormula;
        changeSupport.firePropertyChange("itensFormula", oldValue, itensFormula);
    }

    /**
     * The totals start at 0 rather than null. While vlCustoMedioTotalUnidadeIndiceEmpresa or
     * vlUltimaCompraTotalUnidadeIndiceEmpresa is 0 (or has been set to null), the row percentage
     * methods return 0 instead of dividing.
     */
    private Double vlCustoMedioTotalUnidadeIndiceEmpresa = 0D;
    private Double vlUltimaCompraTotalUnidadeIndiceEmpresa = 0D;
    private Double vlCustoMedioTotalUnidadeIndice = 0D;
    private Double vlUltimaCompraTotalUnidadeIndice = 0D;

    /**
     * The four per-chosen-unit values also start at 0. This class only stores them and passes them
     * unchanged into report rows.
     */
    private Double vlUltimaCompraUnidadeEscolhidaIndiceEmpresa = 0D;
    private Double vlUltimaCompraUnidadeEscolhidaIndice = 0D;
    private Double vlCustoMedioUnidadeEscolhidaIndiceEmpresa = 0D;
    private Double vlCustoMedioUnidadeEscolhidaIndice = 0D;

    public Double getVlCustoMedioTotalUnidadeIndiceEmpresa() {
        return vlCustoMedioTotalUnidadeIndiceEmpresa;
    }

    public void setVlCustoMedioTotalUnidadeIndiceEmpresa(Double vlCustoMedioTotalUnidadeIndiceEmpresa) {
        Object oldValue = this.vlCustoMedioTotalUnidadeIndiceEmpresa;
        this.vlCustoMedioTotalUnidadeIndiceEmpresa = vlCustoMedioTotalUnidadeIndiceEmpresa;
        changeSupport.firePropertyChange("vlCustoMedioTotalUnidadeIndiceEmpresa", oldValue, vlCustoMedioTotalUnidadeIndiceEmpresa);
    }

    public Double getVlUltimaCompraTotalUnidadeIndiceEmpresa() {
        return vlUltimaCompraTotalUnidadeIndiceEmpresa;
    }

    public void setVlUltimaCompraTotalUnidadeIndiceEmpresa(Double vlUltimaCompraTotalUnidadeIndiceEmpresa) {
        Object oldValue = this.vlUltimaCompraTotalUnidadeIndiceEmpresa;
        this.vlUltimaCompraTotalUnidadeIndiceEmpresa = vlUltimaCompraTotalUnidadeIndiceEmpresa;
        changeSupport.firePropertyChange("vlUltimaCompraTotalUnidadeIndiceEmpresa", oldValue, vlUltimaCompraTotalUnidadeIndiceEmpresa);
    }

    public void setVlCustoMedioTotalUnidadeIndice(Double vlCustoMedioTotalUnidadeIndice) {
        Object oldValue = this.vlCustoMedioTotalUnidadeIndice;
        this.vlCustoMedioTotalUnidadeIndice = vlCustoMedioTotalUnidadeIndice;
        changeSupport.firePropertyChange("vlCustoMedioTotalUnidadeIndice", oldValue, vlCustoMedioTotalUnidadeIndice);
    }

    public Double getVlCustoMedioTotalUnidadeIndice() {
        return vlCustoMedioTotalUnidadeIndice;
    }

    public void setVlUltimaCompraTotalUnidadeIndice(Double vlUltimaCompraTotalUnidadeIndice) {
        Object oldValue = this.vlUltimaCompraTotalUnidadeIndice;
        this.vlUltimaCompraTotalUnidadeIndice = vlUltimaCompraTotalUnidadeIndice;
        changeSupport.firePropertyChange("vlUltimaCompraTotalUnidadeIndice", oldValue, vlUltimaCompraTotalUnidadeIndice);
    }

    public Double getVlUltimaCompraTotalUnidadeIndice() {
        return vlUltimaCompraTotalUnidadeIndice;
    }

    public void setVlUltimaCompraUnidadeEscolhidaIndiceEmpresa(Double vlUltimaCompraUnidadeEscolhidaIndiceEmpresa) {
        Object oldValue = this.vlUltimaCompraUnidadeEscolhidaIndiceEmpresa;
        this.vlUltimaCompraUnidadeEscolhidaIndiceEmpresa = vlUltimaCompraUnidadeEscolhidaIndiceEmpresa;
        changeSupport.firePropertyChange("vlUltimaCompraUnidadeEscolhidaIndiceEmpresa", oldValue, vlUltimaCompraUnidadeEscolhidaIndiceEmpresa);
    }

    public Double getVlUltimaCompraUnidadeEscolhidaIndiceEmpresa() {
        return vlUltimaCompraUnidadeEscolhidaIndiceEmpresa;
    }

    public void setVlUltimaCompraUnidadeEscolhidaIndice(Double vlUltimaCompraUnidadeEscolhidaIndice) {
        Object oldValue = this.vlUltimaCompraUnidadeEscolhidaIndice;
        this.vlUltimaCompraUnidadeEscolhidaIndice = vlUltimaCompraUnidadeEscolhidaIndice;
        changeSupport.firePropertyChange("vlUltimaCompraUnidadeEscolhidaIndice", oldValue, vlUltimaCompraUnidadeEscolhidaIndice);
    }

    public Double getVlUltimaCompraUnidadeEscolhidaIndice() {
        return vlUltimaCompraUnidadeEscolhidaIndice;
    }

    public void setVlCustoMedioUnidadeEscolhidaIndiceEmpresa(Double vlCustoMedioUnidadeEscolhidaIndiceEmpresa) {
        Object oldValue = this.vlCustoMedioUnidadeEscolhidaIndiceEmpresa;
        this.vlCustoMedioUnidadeEscolhidaIndiceEmpresa = vlCustoMedioUnidadeEscolhidaIndiceEmpresa;
        changeSupport.firePropertyChange("vlCustoMedioUnidadeEscolhidaIndiceEmpresa", oldValue, vlCustoMedioUnidadeEscolhidaIndiceEmpresa);
    }

    public Double getVlCustoMedioUnidadeEscolhidaIndiceEmpresa() {
        return vlCustoMedioUnidadeEscolhidaIndiceEmpresa;
    }

    public void setVlCustoMedioUnidadeEscolhidaIndice(Double vlCustoMedioUnidadeEscolhidaIndice) {
        Object oldValue = this.vlCustoMedioUnidadeEscolhidaIndice;
        this.vlCustoMedioUnidadeEscolhidaIndice = vlCustoMedioUnidadeEscolhidaIndice;
        changeSupport.firePropertyChange("vlCustoMedioUnidadeEscolhidaIndice", oldValue, vlCustoMedioUnidadeEscolhidaIndice);
    }

    public Double getVlCustoMedioUnidadeEscolhidaIndice() {
        return vlCustoMedioUnidadeEscolhidaIndice;
    }

    /**
     * Declared last, but field initializers run in declaration order before any constructor body,
     * so this exists before any setter or listener method can run. Every event uses this instance
     * as its source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);    
}
