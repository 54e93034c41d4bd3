/*
 * Holds a product code and name, a detail code and name, and a characteristic id, all tied to a
 * production order id, as a serializable bean filled through setters. The getters return the
 * stored values unchanged, null included.
 */
package com.belrifen.antara.industrial.ordemproducao.dto;

import java.io.Serializable;

public class ProdutoFromFichaTecnicaDTO implements Serializable {


    private String nmProduto;
    private String cdProduto;
    private Integer idOrdemProducao;

    /**
     * The detail fields are independent of the product fields, and no setter in one group alters
     * the other.
     */
    private String cdDetalhe;
    private String nmDetalhe;
    /**
     * The Integer wrapper lets a missing characteristic stay null instead of 0.
     */
    private Integer idCaracteristica;

    /**
     * Leaves every field null, so values arrive only through the setters.
     */
    public ProdutoFromFichaTecnicaDTO() {
    }


    public String getCdDetalhe() {
        return cdDetalhe == null ? null : cdDetalhe;
    }

    public void setCdDetalhe(String cdDetalhe) {
        this.cdDetalhe = cdDetalhe;
    }

    public String getNmDetalhe() {
        return nmDetalhe == null ? null : nmDetalhe;
    }

    public void setNmDetalhe(String nmDetalhe) {
        this.nmDetalhe = nmDetalhe;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void seIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setIdCaracteristica(Integer idCaracteristica) {
        this.idCaracteristica = idCaracteristica;
    }

    public Integer getIdCaracteristica() {
        return idCaracteristica;
    }
}
