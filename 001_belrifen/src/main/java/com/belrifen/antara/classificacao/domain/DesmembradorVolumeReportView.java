/*
 * Holds origin and destination data in the two groups its field comments mark. The origin group
 * has a product name, two unit codes, a batch number, and quantity and balance figures in both
 * principal and gerencial forms. The destination group has volume and batch numbers, quantities in
 * both forms, and net and gross weights. Every accessor just reads or writes its own field, with
 * no validation, rounding or conversion, so whatever fills an instance decides the numbers and
 * whether they agree.
 */
package com.belrifen.antara.classificacao.domain;

import java.io.Serializable;

/**
 * Serializable, so a filled instance can go through Java serialization; every field is a String or
 * a Double, and both are serializable themselves.
 */
public class DesmembradorVolumeReportView implements Serializable {
    //origem
    private String nmProduto;
    /**
     * Only these two unit codes exist for all six principal and gerencial quantity fields on both
     * sides, and the class keeps no link between a code and the values it goes with.
     */
    private String cdUnidadeMedidaPrincipal;
    private String cdUnidadeMedidaGerencial;
    private String nrBatchOrigem;
    private Double qtPrincipalOrigem;
    private Double qtGerencialOrigem;
    /**
     * The balances sit next to the origin quantities but are never computed from them here, and
     * nothing checks that a balance stays within its quantity.
     */
    private Double qtPrincipalSaldoOrigem;
    private Double qtGerencialSaldoOrigem;
    
    //destino
    private String nrVolumeDestino;
    private String nrBatchDestino;
    private Double qtPrincipalDestino;
    private Double qtGerencialDestino;
    /**
     * The weights have no unit field of their own, unlike the quantities.
     */
    private Double pesoLiquidoDestino;
    private Double pesoBrutoDestino;

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getCdUnidadeMedidaPrincipal() {
        return cdUnidadeMedidaPrincipal;
    }

    public void setCdUnidadeMedidaPrincipal(String cdUnidadeMedidaPrincipal) {
        this.cdUnidadeMedidaPrincipal = cdUnidadeMedidaPrincipal;
    }

    public String getCdUnidadeMedidaGerencial() {
        return cdUnidadeMedidaGerencial;
    }

    public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
        this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
    }

    public String getNrBatchOrigem() {
        return nrBatchOrigem;
    }

    public void setNrBatchOrigem(String nrBatchOrigem) {
        this.nrBatchOrigem = nrBatchOrigem;
    }

    /**
     * Quantities are boxed Doubles, so an unset value comes back as null, and unboxing it into a
     * primitive double throws NullPointerException.
     */
    public Double getQtPrincipalOrigem() {
        return qtPrincipalOrigem;
    }

    public void setQtPrincipalOrigem(Double qtPrincipalOrigem) {
        this.qtPrincipalOrigem = qtPrincipalOrigem;
    }

    public Double getQtGerencialOrigem() {
        return qtGerencialOrigem;
    }

    public void setQtGerencialOrigem(Double qtGerencialOrigem) {
        this.qtGerencialOrigem = qtGerencialOrigem;
    }

    public Double getQtPrincipalSaldoOrigem() {
        return qtPrincipalSaldoOrigem;
    }

    public void setQtPrincipalSaldoOrigem(Double qtPrincipalSaldoOrigem) {
        this.qtPrincipalSaldoOrigem = qtPrincipalSaldoOrigem;
    }

    public Double getQtGerencialSaldoOrigem() {
        return qtGerencialSaldoOrigem;
    }

    public void setQtGerencialSaldoOrigem(Double qtGerencialSaldoOrigem) {
        this.qtGerencialSaldoOrigem = qtGerencialSaldoOrigem;
    }

    public String getNrVolumeDestino() {
        return nrVolumeDestino;
    }

    public void setNrVolumeDestino(String nrVolumeDestino) {
        this.nrVolumeDestino = nrVolumeDestino;
    }

    public String getNrBatchDestino() {
        return nrBatchDestino;
    }

    public void setNrBatchDestino(String nrBatchDestino) {
        this.nrBatchDestino = nrBatchDestino;
    }

    public Double getQtPrincipalDestino() {
        return qtPrincipalDestino;
    }

    public void setQtPrincipalDestino(Double qtPrincipalDestino) {
        this.qtPrincipalDestino = qtPrincipalDestino;
    }

    public Double getQtGerencialDestino() {
        return qtGerencialDestino;
    }

    public void setQtGerencialDestino(Double qtGerencialDestino) {
        this.qtGerencialDestino = qtGerencialDestino;
    }

    public Double getPesoLiquidoDestino() {
        return pesoLiquidoDestino;
    }

    public void setPesoLiquidoDestino(Double pesoLiquidoDestino) {
        this.pesoLiquidoDestino = pesoLiquidoDestino;
    }

    public Double getPesoBrutoDestino() {
        return pesoBrutoDestino;
    }

    public void setPesoBrutoDestino(Double pesoBrutoDestino) {
        this.pesoBrutoDestino = pesoBrutoDestino;
    }
    
}
