package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;

/**
 * Esta classe irá representar um Saldo de Produto em Transito, Recebido ou um RIR
 */
public class ProdutoSaldoView implements Serializable {

    private String cdProduto;
    /**
     * Declared as Number so any numeric type produced by the query can be stored without
     * conversion.
     */
    private Number vlEstoque;

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public Number getVlEstoque() {
        return vlEstoque;
    }

    public void setVlEstoque(Number vlEstoque) {
        this.vlEstoque = vlEstoque;
    }
}
