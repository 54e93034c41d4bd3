/*
 * Serializable row for one classified quantity: a model classification item id with a total pallet
 * quantity and a classified quantity. The session service produces lists of these, and they travel
 * in ClassificacaoSubprodutoResult and in the item-closing result. Every field is a nullable
 * wrapper behind a plain getter and setter.
 */
package com.belrifen.antara.classificacao.subproduto.service;

import java.io.Serializable;

public class ClassificacaoSubprodutoQuantidadeResult implements Serializable {

    private Integer idModeloClassificacaoSubprodutoItem;

    private Double qtTotalPallet;

    private Double qtClassificado;

    public Integer getIdModeloClassificacaoSubprodutoItem() {
        return idModeloClassificacaoSubprodutoItem;
    }

    public void setIdModeloClassificacaoSubprodutoItem(Integer idModeloClassificacaoSubprodutoItem) {
        this.idModeloClassificacaoSubprodutoItem = idModeloClassificacaoSubprodutoItem;
    }

    public Double getQtTotalPallet() {
        return qtTotalPallet;
    }

    public void setQtTotalPallet(Double qtTotalPallet) {
        this.qtTotalPallet = qtTotalPallet;
    }

    public Double getQtClassificado() {
        return qtClassificado;
    }

    public void setQtClassificado(Double qtClassificado) {
        this.qtClassificado = qtClassificado;
    }
}
