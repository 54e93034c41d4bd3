/*
 * Adapts a FormulaItem to ProdutoQuimico by forwarding both getters to the wrapped item on each
 * call, so later edits to the item show through.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;

class ProdutoQuimicoFormula implements ProdutoQuimico {
    private final FormulaItem formulaItem;

    public ProdutoQuimicoFormula(FormulaItem formulaItem) {
        this.formulaItem = formulaItem;
    }
    @Override
    public Produto getProduto() {
        return this.formulaItem.getProduto();
    }

    @Override
    public Double getPeMaterial() {
        return formulaItem.getPeMaterial();
    }
}
