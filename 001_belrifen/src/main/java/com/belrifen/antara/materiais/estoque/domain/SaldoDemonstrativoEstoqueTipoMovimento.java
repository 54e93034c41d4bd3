package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;

/**
 * Classe usada para recuperar o saldo de estoque por grupo de produto.
 *
 */
public class SaldoDemonstrativoEstoqueTipoMovimento implements Serializable{

    private Integer cdGrupoProduto;
    private String cdProduto;
    private String cdUnidadeMedida;
    private Integer idUnidadeMedida;
    /**
     * Quantity and value stay null until set; unlike the audit VO, the getters here return null
     * rather than zero.
     */
    private Double qtSaldo;
    private Double vlSaldo;
    private String nmProduto;
    private String nmGrupoProduto;


    public Integer getCdGrupoProduto() {
        return cdGrupoProduto;
    }

    public void setCdGrupoProduto(Integer cdGrupoProduto) {
        this.cdGrupoProduto = cdGrupoProduto;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public void setQtSaldo(Double qtSaldo) {
        this.qtSaldo = qtSaldo;
    }

    public Double getQtSaldo() {
        return qtSaldo;
    }

    public void setVlSaldo(Double vlSaldo) {
        this.vlSaldo = vlSaldo;
    }

    public Double getVlSaldo() {
        return vlSaldo;
    }

    /**
     * The parts are joined with a separator, so group 1 with product "23" and group 12 with
     * product "3" give different keys. A null part appears as the text "null" instead of
     * throwing.
     */
    public String buildKey() {
         return this.cdGrupoProduto + "|" + this.cdProduto + "|" + this.cdUnidadeMedida;
    }

    public void setIdUnidadeMedida(Integer idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public Integer getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getNmGrupoProduto() {
        return nmGrupoProduto;
    }

    public void setNmGrupoProduto(String nmGrupoProduto) {
        this.nmGrupoProduto = nmGrupoProduto;
    }
}
