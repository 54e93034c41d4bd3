/*
 * Serializable row of a stock summary for accounting that pairs a structure code and a product
 * group name with a stock value. It is built with the no-argument constructor and filled through
 * setters.
 */
package com.belrifen.antara.materiais.estoque.report;

import java.io.Serializable;

public class ResumoEstoqueContabilidadeView implements Serializable {

    private String cdEstrutura;
    private String nmGrupoProduto;
    /**
     * Boxed Double, so a missing value stays null instead of becoming 0.
     */
    private Double vlEstoque;

    public ResumoEstoqueContabilidadeView() {
        super();
    }

    public String getCdEstrutura() {
        return cdEstrutura;
    }

    public void setCdEstrutura(String cdEstrutura) {
        this.cdEstrutura = cdEstrutura;
    }

    public String getNmGrupoProduto() {
        return nmGrupoProduto;
    }

    public void setNmGrupoProduto(String nmGrupoProduto) {
        this.nmGrupoProduto = nmGrupoProduto;
    }

    public Double getVlEstoque() {
        return vlEstoque;
    }

    public void setVlEstoque(Double vlEstoque) {
        this.vlEstoque = vlEstoque;
    }

}
