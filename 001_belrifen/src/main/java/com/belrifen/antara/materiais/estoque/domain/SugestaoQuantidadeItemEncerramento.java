/*
 * Adapts an ItemEncerramentoOP to SugestaoQuantidadeItem: product and quantity come straight from
 * the wrapped item, while getQtAreaPele reads the area from the item's parent EncerramentoOP,
 * which therefore must be non-null when that method is called.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.materiais.estoque.service.SugestaoQuantidadeItem;

public class SugestaoQuantidadeItemEncerramento implements SugestaoQuantidadeItem {
    
    private final ItemEncerramentoOP itemEncerramentoOP;
    
    public SugestaoQuantidadeItemEncerramento(final
            ItemEncerramentoOP itemEncerramentoOP) {
        this.itemEncerramentoOP = itemEncerramentoOP;
    }

    @Override
    public Produto getProduto() {
        return itemEncerramentoOP.getProduto();
    }

    @Override
    public Double getQuantidade() {
        return itemEncerramentoOP.getQuantidade();
    }

    @Override
    public Double getQtAreaPele() {
        return itemEncerramentoOP.getEncerramentoOP().getQtAreaPele();
    }
}
