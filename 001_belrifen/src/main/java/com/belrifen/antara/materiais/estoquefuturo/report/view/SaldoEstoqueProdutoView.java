/*
 * Holds one product's stock balance as two quantities, qtEstoque and qtEstoqueGer, for report
 * display. It only stores the values given to its setters and computes nothing from them.
 */
package com.belrifen.antara.materiais.estoquefuturo.report.view;

import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

public class SaldoEstoqueProdutoView implements Serializable {
 
    private Produto produto;
    private Double qtEstoque;
    private Double qtEstoqueGer;
    
    public SaldoEstoqueProdutoView() {
        super();
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public Double getQtEstoque() {
        return qtEstoque;
    }

    public void setQtEstoque(Double qtEstoque) {
        this.qtEstoque = qtEstoque;
    }

    public Double getQtEstoqueGer() {
        return qtEstoqueGer;
    }

    public void setQtEstoqueGer(Double qtEstoqueGer) {
        this.qtEstoqueGer = qtEstoqueGer;
    }
    
    
}
