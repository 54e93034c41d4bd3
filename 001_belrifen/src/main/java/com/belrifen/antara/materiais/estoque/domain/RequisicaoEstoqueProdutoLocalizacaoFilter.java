/*
 * Carries the criteria for finding stock requisitions of a product at given storage locations:
 * company, date, product, operation, a set of analytic location ids, a deposit position string and
 * a list of chemical batches. Setters fire bound-property events through a shared
 * PropertyChangeSupport. getIdsLocalizacoesAnaliticas creates an empty set on first access, so
 * callers can add ids without a null check. getIdsChemicalBatch turns the batch list into a
 * comma-separated id string.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

public class RequisicaoEstoqueProdutoLocalizacaoFilter
        implements Serializable {

    private Empresa empresa;

    private LocalDate dtRequisicao;

    private Produto produto;

    private OperacaoEstoque operacaoEstoque;

    private Set<Integer> idsLocalizacoesAnaliticas;

    private String cdsPosicaoDeposito;

    private List<ChemicalBatch> chemicalBatches;

    /**
     * Declared protected so that subclasses can fire their own property events through the same
     * listener list.
     */
    protected PropertyChangeSupport changeSupport =
            new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public OperacaoEstoque getOperacaoEstoque() {
        return operacaoEstoque;
    }

    /**
     * Creates and keeps an empty HashSet on first access, so the result is never null and ids
     * added to it stay in the filter. This lazy creation fires no property event.
     */
    public Set<Integer> getIdsLocalizacoesAnaliticas() {
        if (null == idsLocalizacoesAnaliticas) {
            idsLocalizacoesAnaliticas = new HashSet<>();
        }
        return idsLocalizacoesAnaliticas;
    }

    /**
     * Passing null here is allowed; the next getIdsLocalizacoesAnaliticas call then replaces it
     * with a fresh empty set.
     */
    public void setIdsLocalizacoesAnaliticas(
            Set<Integer> idsLocalizacoesAnaliticas) {
        Object oldValue = this.idsLocalizacoesAnaliticas;
        this.idsLocalizacoesAnaliticas = idsLocalizacoesAnaliticas;
        changeSupport.firePropertyChange("idsLocalizacoesAnaliticas", oldValue,
                idsLocalizacoesAnaliticas);
    }

    public void setOperacaoEstoque(
            OperacaoEstoque operacaoEstoque) {
        Object oldValue = this.operacaoEstoque;
        this.operacaoEstoque = operacaoEstoque;
        changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(
            Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtRequisicao() {
        return dtRequisicao;
    }

    public void setDtRequisicao(
            LocalDate dtRequisicao) {
        Object oldValue = this.dtRequisicao;
        this.dtRequisicao = dtRequisicao;
        changeSupport.firePropertyChange("dtRequisicao", oldValue, dtRequisicao);
    }

    public String getCdsPosicaoDeposito() {
        return cdsPosicaoDeposito;
    }

    public void setCdsPosicaoDeposito(
            String cdsPosicaoDeposito) {
        Object oldValue = this.cdsPosicaoDeposito;
        this.cdsPosicaoDeposito = cdsPosicaoDeposito;
        changeSupport.firePropertyChange("cdsPosicaoDeposito", oldValue,
                cdsPosicaoDeposito);
    }

    public List<ChemicalBatch> getChemicalBatches() {
        return chemicalBatches;
    }

    public void setChemicalBatches(List<ChemicalBatch> chemicalBatches) {
        Object oldValue = this.chemicalBatches;
        this.chemicalBatches = chemicalBatches;
        changeSupport.firePropertyChange("chemicalBatches", oldValue,
                chemicalBatches);
    }

    /**
     * Joins each batch's id with commas and no spaces. For example, batches with ids 3 and 7 give
     * "3,7". A null list and an empty list both give an empty string.
     */
    public String getIdsChemicalBatch() {
        if (getChemicalBatches() == null) {
            return "";
        }
        return getChemicalBatches().stream()
                                   .map(
                                           chba -> String.valueOf(chba.getIdChemicalBatch()))
                                   .collect(Collectors.joining(","));
    }

}
