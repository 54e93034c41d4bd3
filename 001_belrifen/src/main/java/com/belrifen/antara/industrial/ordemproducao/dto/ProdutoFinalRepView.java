/*
 * Carries three display strings for a final product (produto, cor, classe) and the production
 * order id they belong to, as plain get/set properties with no conversion or validation.
 */
package com.belrifen.antara.industrial.ordemproducao.dto;

public class ProdutoFinalRepView {

    private String produtoFormatted;
    private String corFormatted;
    private String classeFormatted;
    /**
     * Nullable Integer, so an order id that was never set reads back as null rather than 0.
     */
    private Integer idOrdemProducao;


    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public String getProdutoFormatted() {
        return produtoFormatted;
    }

    public void setProdutoFormatted(String produtoFormatted) {
        this.produtoFormatted = produtoFormatted;
    }

    public String getCorFormatted() {
        return corFormatted;
    }

    public void setCorFormatted(String corFormatted) {
        this.corFormatted = corFormatted;
    }

    public String getClasseFormatted() {
        return classeFormatted;
    }

    public void setClasseFormatted(String classeFormatted) {
        this.classeFormatted = classeFormatted;
    }
}
