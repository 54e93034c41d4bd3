/*
 * Holds the rows of a stock-control query together with two quantity totals. The totals stay null
 * until calcularTotais runs. That method resets both to zero and then accumulates each row's
 * quantidade and quantidadeGerencial, so it must be called again whenever setViews replaces the
 * rows.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

public class ControleEstoqueRepResult implements Serializable {

    private List<ControleEstoqueRepView> views;
    private Double quantidadeTotal;
    private Double quantidadeGerencialTotal;

    public List<ControleEstoqueRepView> getViews() {
        return views;
    }

    public void setViews(List<ControleEstoqueRepView> views) {
        this.views = views;
    }

    /**
     * True only for a non-null, non-empty row list, as decided by CollectionsUtil.isNotEmpty.
     */
    public boolean hasViews(){
        return CollectionsUtil.isNotEmpty(getViews());
    }

    public Double getQuantidadeTotal() {
        return quantidadeTotal;
    }

    public void setQuantidadeTotal(Double quantidadeTotal) {
        this.quantidadeTotal = quantidadeTotal;
    }

    public Double getQuantidadeGerencialTotal() {
        return quantidadeGerencialTotal;
    }

    public void setQuantidadeGerencialTotal(Double quantidadeGerencialTotal) {
        this.quantidadeGerencialTotal = quantidadeGerencialTotal;
    }

    /**
     * A null or empty row list leaves both totals at 0 rather than null. Otherwise each row's
     * quantities are added in turn through DecimalUtil.somar, passing 3 as its first argument.
     */
    public void calcularTotais() {
        setQuantidadeTotal(0D);
        setQuantidadeGerencialTotal(0D);
        if(CollectionsUtil.isEmpty(getViews())) return;

        for (ControleEstoqueRepView view : getViews()) {
            setQuantidadeTotal(DecimalUtil.somar(3, getQuantidadeTotal(), view.getQuantidade()));
            setQuantidadeGerencialTotal(DecimalUtil.somar(3, getQuantidadeGerencialTotal(), view.getQuantidadeGerencial()));
        }

    }
}
