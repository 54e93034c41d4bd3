/*
 * Serializable carrier for one shipment's exchange-variation data: receivable title and export
 * invoice ids, shipment date, index value, note and real follow-up date. Its only logic derives
 * the day after the follow-up date.
 */
package com.belrifen.antara.venda.exportacao.dto;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * No serialVersionUID is declared, so the JVM derives one from the fields and any field change
 * alters it.
 */
public class VariacaoCambialEmbarqueDTO implements Serializable {

    private Integer idTituloReceber;

    private LocalDate dtEmbarque;

    private Double vlIndEconomico;

    private String txObservacao;

    private Integer idInvoiceExportacao;

    private LocalDate dtRealAcompanhamento;

    public LocalDate getDtEmbarque() {
        return dtEmbarque;
    }

    public void setDtEmbarque(LocalDate dtEmbarque) {
        this.dtEmbarque = dtEmbarque;
    }

    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }

    public void setVlIndEconomico(Double vlIndEconomico) {
        this.vlIndEconomico = vlIndEconomico;
    }

    public LocalDate getDtRealAcompanhamento() {
        return dtRealAcompanhamento;
    }

    public void setDtRealAcompanhamento(LocalDate dtRealAcompanhamento) {
        this.dtRealAcompanhamento = dtRealAcompanhamento;
    }

    public Integer getIdTituloReceber() {
        return idTituloReceber;
    }

    public void setIdTituloReceber(Integer idTituloReceber) {
        this.idTituloReceber = idTituloReceber;
    }

    public Integer getIdInvoiceExportacao() {
        return idInvoiceExportacao;
    }

    public void setIdInvoiceExportacao(Integer idInvoiceExportacao) {
        this.idInvoiceExportacao = idInvoiceExportacao;
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
    }

    /**
     * Returns null when dtRealAcompanhamento is unset. Otherwise Joda's plusDays adds one calendar
     * day, rolling into the next month or year at a month's end, and returns a new LocalDate
     * without changing the stored one.
     */
    public LocalDate getDtIndiceProximoDia() {
        return this.getDtRealAcompanhamento() != null ? this.getDtRealAcompanhamento().plusDays(1) : null;
    }

}
