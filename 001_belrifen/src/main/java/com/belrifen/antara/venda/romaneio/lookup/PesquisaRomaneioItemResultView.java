/*
 * Carries one row of a romaneio item search result. It combines romaneio header data (key, number,
 * emission date, situation, type, client trade name, effectivation flag) with item data (key,
 * sequence, product, color, class, size, sold quantity and unit). Unlike the criteria bean, it is
 * a plain holder: setters assign without notifying anyone, and every field starts null.
 */
package com.belrifen.antara.venda.romaneio.lookup;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaRomaneioItemResultView implements Serializable {

    /**
     * The romaneio key and the item key are kept separately from the displayed nrRomaneio and
     * sqRomaneioItem numbers.
     */
    private Integer idRomaneio;

    private Integer idRomaneioItem;

    private Integer nrRomaneio;

    private LocalDate dtEmissao;

    private String dmSituacao;

    private String dmTipo;

    private String nmFantasia;

    private String dmEfetivado;

    private Integer sqRomaneioItem;

    private String nmProduto;

    private String nmCor;

    private String nmClasse;

    private String nmTamanho;

    /**
     * Wrapper type, so an absent quantity stays null instead of becoming 0.0. Arithmetic on the
     * getter's result needs a null check first, because auto-unboxing null throws
     * NullPointerException.
     */
    private Double qtVenda;

    /**
     * Unit code paired with qtVenda. The quantity is stored as given, with no conversion between
     * units.
     */
    private String cdUnidadeMedida;

    public Integer getIdRomaneio() {
        return idRomaneio;
    }

    public void setIdRomaneio(Integer idRomaneio) {
        this.idRomaneio = idRomaneio;
    }

    public Integer getIdRomaneioItem() {
        return idRomaneioItem;
    }

    public void setIdRomaneioItem(Integer idRomaneioItem) {
        this.idRomaneioItem = idRomaneioItem;
    }

    public Integer getNrRomaneio() {
        return nrRomaneio;
    }

    public void setNrRomaneio(Integer nrRomaneio) {
        this.nrRomaneio = nrRomaneio;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        this.dmSituacao = dmSituacao;
    }

    public String getDmTipo() {
        return dmTipo;
    }

    public void setDmTipo(String dmTipo) {
        this.dmTipo = dmTipo;
    }

    public String getNmFantasia() {
        return nmFantasia;
    }

    public void setNmFantasia(String nmFantasia) {
        this.nmFantasia = nmFantasia;
    }

    public String getDmEfetivado() {
        return dmEfetivado;
    }

    public void setDmEfetivado(String dmEfetivado) {
        this.dmEfetivado = dmEfetivado;
    }

    public Integer getSqRomaneioItem() {
        return sqRomaneioItem;
    }

    public void setSqRomaneioItem(Integer sqRomaneioItem) {
        this.sqRomaneioItem = sqRomaneioItem;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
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

    public Double getQtVenda() {
        return qtVenda;
    }

    public void setQtVenda(Double qtVenda) {
        this.qtVenda = qtVenda;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }
}
