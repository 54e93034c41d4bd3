/*
 * Adapts a FormulaCorProduto to ProdutoQuimico by delegating each getter at call time. This lets
 * QuimicoAcabamento and QuimicoRecurtimento accept it wherever they take a ProdutoQuimico.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;

class ProdutoQuimicoFormulaCor implements ProdutoQuimico {
    private final FormulaCorProduto formulaCorProduto;

    public ProdutoQuimicoFormulaCor(FormulaCorProduto formulaCorProduto) {
        this.formulaCorProduto = formulaCorProduto;
    }
    @Override
    public Produto getProduto() {
        return formulaCorProduto.getProduto();
    }

    @Override
    public Double getPeMaterial() {
        return formulaCorProduto.getPeMaterial();
    }
}
