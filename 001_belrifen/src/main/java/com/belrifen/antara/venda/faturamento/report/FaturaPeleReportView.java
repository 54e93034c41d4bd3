/*
 * Carries one result row of the hide invoicing report: invoice and company identifiers, issue
 * date, several quantities, price and charge values, a detail characteristic name, a
 * unit-of-measure id and an order number. It is a plain Serializable holder with a no-argument
 * constructor, getters and setters, with no change events and no derived values.
 */
package com.belrifen.antara.venda.faturamento.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Each field is a boxed type with no default, so each getter returns null until its setter is
 * called. Unlike the order report view, no getter here replaces null with 0.
 */
public class FaturaPeleReportView implements Serializable {

    private Integer nrNotaFiscalCliente;
    private Integer idNotaCliente;
    private Integer cdEmpresa;
    private String nmFantasia;
    private LocalDate dtEmissao;
    /**
     * The three quantities are stored independently, and no getter converts one into another.
     */
    private Double qtItem;
    private Double qtItemGer;
    private Double qtPesQuadrados;
    /**
     * The item value and the discount or surcharge, freight, insurance and accessory-expense
     * values are kept apart. No method here sums them, so any invoice total is up to the code that
     * reads this row.
     */
    private Double vlItem;
    private Double vlDescontoAcrescimo;
    private Double vlFrete;
    private Double vlSeguro;
    private Double vlDespesasAcessorias;
    //detalhe caracteristica
    private String nmDetalheCaracteristica;
    /**
     * The unit of measure is held only as an Integer id here, not as the UnidadeMedida object that
     * the report filter uses.
     */
    private Integer idUnidadeMedida;
    /**
     * The hide count has its own field, separate from the item quantities above.
     */
    private Double qtPeles;
    /**
     * The order number is a nullable Integer that is stored as set, with no check against the
     * invoice fields.
     */
    private Integer nrPedido;

    /**
     * The no-argument constructor leaves every field null, and values come only through the
     * setters.
     */
    public FaturaPeleReportView() {
    }

    public Integer getNrNotaFiscalCliente() {
        return nrNotaFiscalCliente;
    }

    public void setNrNotaFiscalCliente(Integer nrNotaFiscalCliente) {
        this.nrNotaFiscalCliente = nrNotaFiscalCliente;
    }

    public Integer getIdNotaCliente() {
        return idNotaCliente;
    }

    public void setIdNotaCliente(Integer idNotaCliente) {
        this.idNotaCliente = idNotaCliente;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getNmFantasia() {
        return nmFantasia;
    }

    public void setNmFantasia(String nmFantasia) {
        this.nmFantasia = nmFantasia;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public Double getQtItemGer() {
        return qtItemGer;
    }

    public void setQtItemGer(Double qtItemGer) {
        this.qtItemGer = qtItemGer;
    }

    public Double getQtPesQuadrados() {
        return qtPesQuadrados;
    }

    public void setQtPesQuadrados(Double qtPesQuadrados) {
        this.qtPesQuadrados = qtPesQuadrados;
    }

    public Double getVlItem() {
        return vlItem;
    }

    public void setVlItem(Double vlItem) {
        this.vlItem = vlItem;
    }

    public Double getVlDescontoAcrescimo() {
        return vlDescontoAcrescimo;
    }

    public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
        this.vlDescontoAcrescimo = vlDescontoAcrescimo;
    }

    public Double getVlFrete() {
        return vlFrete;
    }

    public void setVlFrete(Double vlFrete) {
        this.vlFrete = vlFrete;
    }

    public Double getVlSeguro() {
        return vlSeguro;
    }

    public void setVlSeguro(Double vlSeguro) {
        this.vlSeguro = vlSeguro;
    }

    public Double getVlDespesasAcessorias() {
        return vlDespesasAcessorias;
    }

    public void setVlDespesasAcessorias(Double vlDespesasAcessorias) {
        this.vlDespesasAcessorias = vlDespesasAcessorias;
    }

    public String getNmDetalheCaracteristica() {
        return nmDetalheCaracteristica;
    }

    public void setNmDetalheCaracteristica(String nmDetalheCaracteristica) {
        this.nmDetalheCaracteristica = nmDetalheCaracteristica;
    }

    public void setQtItem(Double qtItem) {
        this.qtItem = qtItem;
    }

    public Double getQtItem() {
        return qtItem;
    }

    public void setIdUnidadeMedida(Integer idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public Integer getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public Double getQtPeles() {
        return qtPeles;
    }

    public void setQtPeles(Double qtPeles) {
        this.qtPeles = qtPeles;
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        this.nrPedido = nrPedido;
    }

    
}
