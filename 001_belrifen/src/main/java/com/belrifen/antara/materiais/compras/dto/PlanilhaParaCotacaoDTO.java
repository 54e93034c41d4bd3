/*
 * Carries one row of data for a quotation spreadsheet between layers: the quotation date, last
 * purchase value, two quantities with their unit codes, buyer, supplier, structure, product and
 * detail given by code and name, two integer ids, and a full Produto object. It is a plain mutable
 * bean. No constructor sets anything, so every field starts null, and each setter stores its
 * argument as given, with no checks, conversions or derived values. Callers fill it field by field
 * and read it back through the getters, and nothing in the class ties the fields to each other.
 */
package com.belrifen.antara.materiais.compras.dto;

import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM computes one from the
 * class shape. Adding or removing members changes that id, and serialized forms written before the
 * change will not read back.
 */
public class PlanilhaParaCotacaoDTO implements Serializable {

    /**
     * A Joda-Time LocalDate, which is a date without a time of day or a zone.
     */
    private LocalDate dtCotacao;
    /**
     * Numbers use boxed wrapper types throughout, so a value that was never set reads back as null
     * rather than 0. Callers that unbox these getters must check for null first.
     */
    private Double vlrUltimaCompra;
    private Double qtPrincipal;
    private Double qtGerencial;
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGer;
    private Integer cdComprador;
    private String nmComprador;
    private Integer cdFornecedor;
    private String nmFornecedor;
    private Integer nrCotacao;
    private Integer cdEstrutura;
    private String nmEstrutura;
    /**
     * The product code is a String, while the buyer, supplier and structure codes are Integers.
     */
    private String cdProduto;
    private String nmProduto;
    private String nmDetalhe;
    private String cdDetalhe;
    private Integer idCaracteristica;
    private Integer idIndiceEconomico;
    /**
     * Held next to cdProduto and nmProduto. Setting one of them does not update the others, so a
     * caller filling the row must keep them consistent.
     */
    private Produto produto;

    public String getNmDetalhe() {
        return nmDetalhe;
    }

    public void setNmDetalhe(String nmDetalhe) {
        this.nmDetalhe = nmDetalhe;
    }

    public String getCdDetalhe() {
        return cdDetalhe;
    }

    public void setCdDetalhe(String cdDetalhe) {
        this.cdDetalhe = cdDetalhe;
    }

    public Integer getIdCaracteristica() {
        return idCaracteristica;
    }

    public void setIdCaracteristica(Integer idCaracteristica) {
        this.idCaracteristica = idCaracteristica;
    }

    public Integer getIdIndiceEconomico() {
        return idIndiceEconomico;
    }

    public void setIdIndiceEconomico(Integer idIndiceEconomico) {
        this.idIndiceEconomico = idIndiceEconomico;
    }

    public Integer getCdComprador() {
        return cdComprador;
    }

    public void setCdComprador(Integer cdComprador) {
        this.cdComprador = cdComprador;
    }

    public String getNmComprador() {
        return nmComprador;
    }

    public void setNmComprador(String nmComprador) {
        this.nmComprador = nmComprador;
    }

    public Integer getCdFornecedor() {
        return cdFornecedor;
    }

    public void setCdFornecedor(Integer cdFornecedor) {
        this.cdFornecedor = cdFornecedor;
    }

    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }

    public LocalDate getDtCotacao() {
        return dtCotacao;
    }

    public void setDtCotacao(LocalDate dtCotacao) {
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

    public Integer getNrCotacao() {
        return nrCotacao;
    }

    public void setNrCotacao(Integer nrCotacao) {
        this.nrCotacao = nrCotacao;
    }

    public Integer getCdEstrutura() {
        return cdEstrutura;
    }

    public void setCdEstrutura(Integer cdEstrutura) {
        this.cdEstrutura = cdEstrutura;
    }

    public String getNmEstrutura() {
        return nmEstrutura;
    }

    public void setNmEstrutura(String nmEstrutura) {
        this.nmEstrutura = nmEstrutura;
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

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public Produto getProduto() {
        return produto;
    }
}
