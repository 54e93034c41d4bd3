/*
 * Carries inherited valued totals for one product not controlled by batch, keyed by product code
 * and stock location id.
 */
package com.belrifen.antara.materiais.estoquecouro.dto;

public class ProdutoNaoControladoPorBatchValorizadoDTO extends ObjetoValorizadoDTO {

    private String cdProduto;

    private Integer idLocalizacaoEstoque;

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public Integer getIdLocalizacaoEstoque() {
        return idLocalizacaoEstoque;
    }

    public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
        this.idLocalizacaoEstoque = idLocalizacaoEstoque;
    }
}
