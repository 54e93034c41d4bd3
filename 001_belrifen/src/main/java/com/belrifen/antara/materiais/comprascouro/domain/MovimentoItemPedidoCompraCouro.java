/*
 * Holds one movement record as plain serializable fields with getters and setters. It has no
 * change notification and no equals or hashCode override, so two instances compare by identity. It
 * repeats the dmTipoMovimento, sequence, date and three quantity fields of
 * MovimentoPedidoCompraCouro. The expediente lot is kept flat, as its sequence, number and date,
 * rather than as a LoteExpediente reference.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class MovimentoItemPedidoCompraCouro implements Serializable {
    
    private String dmTipoMovimento;
    private Integer sqMovimentoPedidoCompraCouro;
    /**
     * Joda-Time LocalDate carries no time of day or zone, so dtMovimento and dtExpediente compare
     * by calendar day only.
     */
    private LocalDate dtMovimento;
    /**
     * The quantities are boxed Doubles, so an unset value is null rather than 0, and unboxing one
     * without a null check throws NullPointerException.
     */
    private Double qtMovimento;
    private Double qtMovimentoPeles;
    private Double qtMovimentoPesQuadrados;
    
    /**
     * These three fields describe the lot independently of one another; nothing here keeps them
     * consistent, and any of them may stay null.
     */
    private Integer sqLoteExpediente;
    private Long nrExpediente;
    private LocalDate dtExpediente;

    public String getDmTipoMovimento() {
        return dmTipoMovimento;
    }

    public void setDmTipoMovimento(String dmTipoMovimento) {
        this.dmTipoMovimento = dmTipoMovimento;
    }

    public Integer getSqMovimentoPedidoCompraCouro() {
        return sqMovimentoPedidoCompraCouro;
    }

    public void setSqMovimentoPedidoCompraCouro(Integer sqMovimentoPedidoCompraCouro) {
        this.sqMovimentoPedidoCompraCouro = sqMovimentoPedidoCompraCouro;
    }

    public LocalDate getDtMovimento() {
        return dtMovimento;
    }

    public void setDtMovimento(LocalDate dtMovimento) {
        this.dtMovimento = dtMovimento;
    }

    public Double getQtMovimento() {
        return qtMovimento;
    }

    public void setQtMovimento(Double qtMovimento) {
        this.qtMovimento = qtMovimento;
    }

    public Double getQtMovimentoPeles() {
        return qtMovimentoPeles;
    }

    public void setQtMovimentoPeles(Double qtMovimentoPeles) {
        this.qtMovimentoPeles = qtMovimentoPeles;
    }

    public Double getQtMovimentoPesQuadrados() {
        return qtMovimentoPesQuadrados;
    }

    public void setQtMovimentoPesQuadrados(Double qtMovimentoPesQuadrados) {
        this.qtMovimentoPesQuadrados = qtMovimentoPesQuadrados;
    }

    public Integer getSqLoteExpediente() {
        return sqLoteExpediente;
    }

    public void setSqLoteExpediente(Integer sqLoteExpediente) {
        this.sqLoteExpediente = sqLoteExpediente;
    }

    public Long getNrExpediente() {
        return nrExpediente;
    }

    public void setNrExpediente(Long nrExpediente) {
        this.nrExpediente = nrExpediente;
    }

    public LocalDate getDtExpediente() {
        return dtExpediente;
    }

    public void setDtExpediente(LocalDate dtExpediente) {
        this.dtExpediente = dtExpediente;
    }
}
