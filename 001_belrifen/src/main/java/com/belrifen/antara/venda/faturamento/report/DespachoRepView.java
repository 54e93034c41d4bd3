/*
 * One row of a dispatch listing: carrier, customer, invoice number, net and gross weight, volume
 * count, invoice value and issue date. All fields are wrapper types filled through setters, so any
 * of them may be null. getTxDtEmissao offers the issue date as display text.
 */
package com.belrifen.antara.venda.faturamento.report;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class DespachoRepView implements Serializable {

    private Integer cdTransportador;
    private String nmTransportador;
    private String nmCliente;
    private Integer nrNotaFiscalCliente;
    /**
     * Weights and the invoice value are boxed Double, so a row without a figure keeps null instead
     * of 0.
     */
    private Double qtPesoLiquido;
    private Double qtPesoBruto;
    private Integer qtVolumes;
    private Double vlNota;
    private LocalDate dtEmissao;

    public Integer getCdTransportador() {
        return cdTransportador;
    }

    public void setCdTransportador(Integer cdTransportador) {
        this.cdTransportador = cdTransportador;
    }

    public String getNmTransportador() {
        return nmTransportador;
    }

    public void setNmTransportador(String nmTransportador) {
        this.nmTransportador = nmTransportador;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public Integer getNrNotaFiscalCliente() {
        return nrNotaFiscalCliente;
    }

    public void setNrNotaFiscalCliente(Integer nrNotaFiscalCliente) {
        this.nrNotaFiscalCliente = nrNotaFiscalCliente;
    }

    public Double getQtPesoLiquido() {
        return qtPesoLiquido;
    }

    public void setQtPesoLiquido(Double qtPesoLiquido) {
        this.qtPesoLiquido = qtPesoLiquido;
    }

    public Double getQtPesoBruto() {
        return qtPesoBruto;
    }

    public void setQtPesoBruto(Double qtPesoBruto) {
        this.qtPesoBruto = qtPesoBruto;
    }

    public Integer getQtVolumes() {
        return qtVolumes;
    }

    public void setQtVolumes(Integer qtVolumes) {
        this.qtVolumes = qtVolumes;
    }

    public Double getVlNota() {
        return vlNota;
    }

    public void setVlNota(Double vlNota) {
        this.vlNota = vlNota;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    /**
     * Formats with Joda's short date style for the default locale, so the same date prints
     * differently under different locales. A missing date yields "" instead of null.
     */
    public String getTxDtEmissao() {
        return this.getDtEmissao() == null ? "" : DateTimeFormat.shortDate().print(getDtEmissao());
    }

}
