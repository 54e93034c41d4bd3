/*
 * Stores four independent boolean grouping flags, one each for origin group, product group, stock
 * group and stock location, with plain getters and setters. Every flag starts false and nothing
 * checks combinations. Unlike the filter classes in this package it fires no change events, so a
 * bound view will not see updates.
 */
package com.belrifen.antara.materiais.estoque.report;

import java.io.Serializable;

class InventarioEstoqueGroupingParameter implements Serializable {

    private boolean groupByGrupoOrigem;
    private boolean groupByGrupoProduto;
    private boolean groupByGrupoEstoque;
    private boolean groupByLocalizacaoEstoque;

    public boolean isGroupByGrupoOrigem() {
        return groupByGrupoOrigem;
    }

    public void setGroupByGrupoOrigem(boolean groupByGrupoOrigem) {
        this.groupByGrupoOrigem = groupByGrupoOrigem;
    }

    public boolean isGroupByGrupoProduto() {
        return groupByGrupoProduto;
    }

    public void setGroupByGrupoProduto(boolean groupByGrupoProduto) {
        this.groupByGrupoProduto = groupByGrupoProduto;
    }

    public boolean isGroupByGrupoEstoque() {
        return groupByGrupoEstoque;
    }

    public void setGroupByGrupoEstoque(boolean groupByGrupoEstoque) {
        this.groupByGrupoEstoque = groupByGrupoEstoque;
    }

    public boolean isGroupByLocalizacaoEstoque() {
        return groupByLocalizacaoEstoque;
    }

    public void setGroupByLocalizacaoEstoque(boolean groupByLocalizacaoEstoque) {
        this.groupByLocalizacaoEstoque = groupByLocalizacaoEstoque;
    }
}
