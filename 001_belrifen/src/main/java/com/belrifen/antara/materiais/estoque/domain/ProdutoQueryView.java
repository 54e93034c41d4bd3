/*
 * Carries one flat row for quick product search: codes, names, product group, units of measure,
 * NCM number, fiscal classification, IPI percentage and status code. Unlike the other domain
 * beans, its setters only assign and fire no events. It does not override equals or hashCode, so
 * instances compare by reference.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.AtivoInativo;

import java.io.Serializable;

/**
 * Esta classe irá representar os dados para preparar a busca rápida de Produtos Cadastrados.
 */
public class ProdutoQueryView implements Serializable {
    private String cdProduto;
    private String nmProduto;
    private String nmComercial;
    private Integer cdGrupoProduto;
    private String nmGrupoProduto;
    private String cdProdutoZim;
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGer;
    private String nrNcm;
    private String nmClassificacaoFiscal;
    /**
     * May be null when no percentage is informed; unboxing it to double without a null check
     * throws NullPointerException.
     */
    private Double peIpi;
    /**
     * Holds the raw status code, which getTxDmSituacao turns into display text.
     */
    private String dmSituacao;

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getNmComercial() {
        return nmComercial;
    }

    public void setNmComercial(String nmComercial) {
        this.nmComercial = nmComercial;
    }

    public Integer getCdGrupoProduto() {
        return cdGrupoProduto;
    }

    public void setCdGrupoProduto(Integer cdGrupoProduto) {
        this.cdGrupoProduto = cdGrupoProduto;
    }

    public String getNmGrupoProduto() {
        return nmGrupoProduto;
    }

    public void setNmGrupoProduto(String nmGrupoProduto) {
        this.nmGrupoProduto = nmGrupoProduto;
    }

    public String getCdProdutoZim() {
        return cdProdutoZim;
    }

    public void setCdProdutoZim(String cdProdutoZim) {
        this.cdProdutoZim = cdProdutoZim;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public String getNrNcm() {
        return nrNcm;
    }

    public void setNrNcm(String nrNcm) {
        this.nrNcm = nrNcm;
    }

    public String getNmClassificacaoFiscal() {
        return nmClassificacaoFiscal;
    }

    public void setNmClassificacaoFiscal(String nmClassificacaoFiscal) {
        this.nmClassificacaoFiscal = nmClassificacaoFiscal;
    }

    public Double getPeIpi() {
        return peIpi;
    }

    public void setPeIpi(Double peIpi) {
        this.peIpi = peIpi;
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        this.dmSituacao = dmSituacao;
    }
    public String getTxDmSituacao() {
        // A null code yields an empty string without touching the domain. Any other code is looked
        // up through AtivoInativo.ativoInativoDomain().getDomainOption, and its meaning is
        // returned via toString.
        return this.getDmSituacao() == null ? "": AtivoInativo.ativoInativoDomain().getDomainOption(this.getDmSituacao()).getMeaning().toString();
    }

}
