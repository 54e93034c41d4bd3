/*
 * Holds one raw-material row of a report as a mutable serializable bean: product, two unit codes,
 * operation, classification names, a Double value and a thickness range. It declares no
 * constructor, so the compiler supplies a public no-argument one. Every field starts as null until
 * its setter runs.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import java.io.Serializable;

public class FichaTecnicaMatPrimaRepView implements Serializable {

    /**
     * idFtTonalidade and sqFtOperacionalItem carry the same names and types as the fields on
     * FichaTecnicaLibQualidadeRepView and FichaTecnicaOperacionalRepView; nothing in this class
     * links the beans together.
     */
    private Integer idFtTonalidade;
    private Integer sqFtOperacionalItem;
    private String cdProduto;
    private String nmProduto;
    private String cdUnidadeMedida;
    /**
     * The two unit codes are kept side by side; each is set on its own and nothing converts
     * between them.
     */
    private String cdUnidadeMedidaGer;
    private Integer cdOperacao;
    private String nmOperacao;
    private String nmClasse;
    private String nmTamanho;
    private String nmSubTipo;
    private String nmTipoPelo;
    /**
     * A boxed Double with no range check, so any value, including a negative one or null, is
     * stored as given.
     */
    private Double peMateriaPrima;
    /**
     * The minimum and maximum thickness are set separately, and nothing checks that the minimum is
     * not above the maximum, so a reversed pair is kept as is.
     */
    private Double espessuraMinima;
    private Double espessuraMaxima;
    /**
     * A String, unlike the enum-typed flags on the other report beans, so it holds whatever text
     * the caller sets.
     */
    private String dmMateriaPrima;


    public Integer getIdFtTonalidade() {
        return idFtTonalidade;
    }

    public void setIdFtTonalidade(Integer idFtTonalidade) {
        this.idFtTonalidade = idFtTonalidade;
    }

    public Integer getSqFtOperacionalItem() {
        return sqFtOperacionalItem;
    }

    public void setSqFtOperacionalItem(Integer sqFtOperacionalItem) {
        this.sqFtOperacionalItem = sqFtOperacionalItem;
    }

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

    public Integer getCdOperacao() {
        return cdOperacao;
    }

    public void setCdOperacao(Integer cdOperacao) {
        this.cdOperacao = cdOperacao;
    }

    public String getNmOperacao() {
        return nmOperacao;
    }

    public void setNmOperacao(String nmOperacao) {
        this.nmOperacao = nmOperacao;
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public String getNmTamanho() {
        return nmTamanho;
    }

    public void setNmTamanho(String nmTamanho) {
        this.nmTamanho = nmTamanho;
    }

    public String getNmSubTipo() {
        return nmSubTipo;
    }

    public void setNmSubTipo(String nmSubTipo) {
        this.nmSubTipo = nmSubTipo;
    }

    public String getNmTipoPelo() {
        return nmTipoPelo;
    }

    public void setNmTipoPelo(String nmTipoPelo) {
        this.nmTipoPelo = nmTipoPelo;
    }

    public Double getPeMateriaPrima() {
        return peMateriaPrima;
    }

    public void setPeMateriaPrima(Double peMateriaPrima) {
        this.peMateriaPrima = peMateriaPrima;
    }

    public Double getEspessuraMinima() {
        return espessuraMinima;
    }

    public void setEspessuraMinima(Double espessuraMinima) {
        this.espessuraMinima = espessuraMinima;
    }

    public Double getEspessuraMaxima() {
        return espessuraMaxima;
    }

    public void setEspessuraMaxima(Double espessuraMaxima) {
        this.espessuraMaxima = espessuraMaxima;
    }

    public String getDmMateriaPrima() {
        return dmMateriaPrima;
    }

    public void setDmMateriaPrima(String dmMateriaPrima) {
        this.dmMateriaPrima = dmMateriaPrima;
    }
}
