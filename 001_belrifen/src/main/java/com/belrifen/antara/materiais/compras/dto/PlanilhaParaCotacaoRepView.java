/*
 * Carries one row of the quotation spreadsheet in report-ready form. The date is a String, and
 * buyer, supplier, structure, product and colour are single text fields, where
 * PlanilhaParaCotacaoDTO keeps a LocalDate and separate code and name fields. Like that class, it
 * is a plain bean whose setters store values as given, with every field null until set.
 */
package com.belrifen.antara.materiais.compras.dto;

import java.io.Serializable;

public class PlanilhaParaCotacaoRepView implements Serializable {

    /**
     * No date formatting happens here, so the text shown is whatever the caller formatted before
     * setting it.
     */
    private String dtCotacao;
    /**
     * Boxed Doubles, so unset values read as null, not 0.
     */
    private Double vlrUltimaCompra;
    private Double qtPrincipal;
    private Double qtGerencial;
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGer;
    private String comprador;
    private String fornecedor;
    private Integer nrCotacao;
    private String estrutura;
    private String produto;
    /**
     * Has no counterpart in PlanilhaParaCotacaoDTO.
     */
    private String cor;
    /**
     * Kept apart from cdUnidadeMedida and cdUnidadeMedidaGer. Nothing here relates it to them or
     * converts between units.
     */
    private String cdUMUltimaCompra;

    public String getDtCotacao() {
        return dtCotacao;
    }

    public void setDtCotacao(String dtCotacao) {
        this.dtCotacao = dtCotacao;
    }

    public Double getVlrUltimaCompra() {
        return vlrUltimaCompra;
    }

    public void setVlrUltimaCompra(Double vlrUltimaCompra) {
        this.vlrUltimaCompra = vlrUltimaCompra;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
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

    public String getComprador() {
        return comprador;
    }

    public void setComprador(String comprador) {
        this.comprador = comprador;
    }

    public String getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(String fornecedor) {
        this.fornecedor = fornecedor;
    }

    public Integer getNrCotacao() {
        return nrCotacao;
    }

    public void setNrCotacao(Integer nrCotacao) {
        this.nrCotacao = nrCotacao;
    }

    public String getEstrutura() {
        return estrutura;
    }

    public void setEstrutura(String estrutura) {
        this.estrutura = estrutura;
    }

    public String getProduto() {
        return produto;
    }

    public void setProduto(String produto) {
        this.produto = produto;
    }

    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public void setCdUMUltimaCompra(String cdUMUltimaCompra) {
        this.cdUMUltimaCompra = cdUMUltimaCompra;
    }

    public String getCdUMUltimaCompra() {
        return cdUMUltimaCompra;
    }
}
