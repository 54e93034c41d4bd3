/*
 * Holds one item row of a billing-instruction report as plain, serializable getter and setter
 * pairs, with no logic or validation of its own. Each field is a boxed type, so any of them may be
 * null, and callers reading numbers must check for that before unboxing. Quantities, weights and
 * amounts are Double, which stores binary floating-point values rather than exact decimals.
 */
package com.belrifen.antara.venda.exportacao.app.desktop;

import java.io.Serializable;

public class InstrucaoFaturamentoReRepItensView implements Serializable{

    /**
     * Sequence number of the item; nothing in this class enforces uniqueness or ordering.
     */
    private Integer sqItem;
    /**
     * Quantity in the primary unit; read it together with cdUnidadeMedidaPrincipal, which holds
     * that unit's code.
     */
    private Double qtUnidadeMedidaPrincipal;
    private String cdUnidadeMedidaPrincipal;
    /**
     * Same pairing for the secondary unit: this quantity is expressed in the unit coded by
     * cdUnidadeMedidaSecundaria, and either of the two may be null on its own.
     */
    private Double qtUnidadeMedidaSecundaria;
    private String cdUnidadeMedidaSecundaria;
    private String txDescricaoItem;
    /**
     * NCM number kept as text, so leading zeros and separators survive exactly as given.
     */
    private String nrNcm;
    /**
     * Only the identifier of the export invoice is kept, not the invoice object itself.
     */
    private Integer idInvoiceExportacao;
    /**
     * Net and gross weights carry no unit of their own in this class, and no relation between the
     * two is checked.
     */
    private Double pesoLiquido;
    private Double pesoBruto;
    /**
     * Insurance, note total and international freight are all foreign-currency amounts; the
     * currency they are in is given by nmSiglaMoedaEstrangeira.
     */
    private Double vlSeguroMoedaEstrangeira;
    private Double vlTotalNotaMoedaEstrangeira;    
    private Double vlFreteInternacionalMoedaEstrangeira;
    private String nmSiglaMoedaEstrangeira;
    
    public Integer getSqItem() {
        return sqItem;
    }
    
    public void setSqItem(Integer sqItem) {
        this.sqItem = sqItem;
    }
    
    public Double getQtUnidadeMedidaPrincipal() {
        return qtUnidadeMedidaPrincipal;
    }
    
    public void setQtUnidadeMedidaPrincipal(Double qtUnidadeMedidaPrincipal) {
        this.qtUnidadeMedidaPrincipal = qtUnidadeMedidaPrincipal;
    }
    
    public String getCdUnidadeMedidaPrincipal() {
        return cdUnidadeMedidaPrincipal;
    }
    
    public void setCdUnidadeMedidaPrincipal(String cdUnidadeMedidaPrincipal) {
        this.cdUnidadeMedidaPrincipal = cdUnidadeMedidaPrincipal;
    }
    
    public Double getQtUnidadeMedidaSecundaria() {
        return qtUnidadeMedidaSecundaria;
    }
    
    public void setQtUnidadeMedidaSecundaria(Double qtUnidadeMedidaSecundaria) {
        this.qtUnidadeMedidaSecundaria = qtUnidadeMedidaSecundaria;
    }
    
    public String getCdUnidadeMedidaSecundaria() {
        return cdUnidadeMedidaSecundaria;
    }
    
    public void setCdUnidadeMedidaSecundaria(String cdUnidadeMedidaSecundaria) {
        this.cdUnidadeMedidaSecundaria = cdUnidadeMedidaSecundaria;
    }
    
    public String getTxDescricaoItem() {
        return txDescricaoItem;
    }
    
    public void setTxDescricaoItem(String txDescricaoItem) {
        this.txDescricaoItem = txDescricaoItem;
    }
    
    public String getNrNcm() {
        return nrNcm;
    }
    
    public void setNrNcm(String nrNcm) {
        this.nrNcm = nrNcm;
    }
    
    public Integer getIdInvoiceExportacao() {
        return idInvoiceExportacao;
    }
    
    public void setIdInvoiceExportacao(Integer idInvoiceExportacao) {
        this.idInvoiceExportacao = idInvoiceExportacao;
    }

    public Double getPesoLiquido() {
        return pesoLiquido;
    }

    public void setPesoLiquido(Double pesoLiquido) {
        this.pesoLiquido = pesoLiquido;
    }

    public Double getPesoBruto() {
        return pesoBruto;
    }

    public void setPesoBruto(Double pesoBruto) {
        this.pesoBruto = pesoBruto;
    }

    public Double getVlSeguroMoedaEstrangeira() {
        return vlSeguroMoedaEstrangeira;
    }

    public void setVlSeguroMoedaEstrangeira(Double vlSeguroMoedaEstrangeira) {
        this.vlSeguroMoedaEstrangeira = vlSeguroMoedaEstrangeira;
    }

    public Double getVlTotalNotaMoedaEstrangeira() {
        return vlTotalNotaMoedaEstrangeira;
    }

    public void setVlTotalNotaMoedaEstrangeira(Double vlTotalNotaMoedaEstrangeira) {
        this.vlTotalNotaMoedaEstrangeira = vlTotalNotaMoedaEstrangeira;
    }

    public Double getVlFreteInternacionalMoedaEstrangeira() {
        return vlFreteInternacionalMoedaEstrangeira;
    }

    public void setVlFreteInternacionalMoedaEstrangeira(Double vlFreteInternacionalMoedaEstrangeira) {
        this.vlFreteInternacionalMoedaEstrangeira = vlFreteInternacionalMoedaEstrangeira;
    }

    public String getNmSiglaMoedaEstrangeira() {
        return nmSiglaMoedaEstrangeira;
    }

    public void setNmSiglaMoedaEstrangeira(String nmSiglaMoedaEstrangeira) {
        this.nmSiglaMoedaEstrangeira = nmSiglaMoedaEstrangeira;
    }   
}
