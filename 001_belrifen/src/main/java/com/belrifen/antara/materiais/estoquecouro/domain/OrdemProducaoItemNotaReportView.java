package com.belrifen.antara.materiais.estoquecouro.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Report row for a production order entry linked to a shared lote view. It holds no
 * PropertyChangeSupport, so its setters notify no one.
 */
public class OrdemProducaoItemNotaReportView implements Serializable {

    private String dtAberturaOp;
    private String ordemProducao;
    private String nmDetalheCaracteristica;
    private Double qtEntrada;
    private Double qtEntradaGer;
    private LoteExpedienteItemNotaReportView loteExpedienteItemNotaReportView;

    /**
     * Each call invokes baixaDoSaldo with qtEntrada on the lote view and then reads getQtSaldo.
     * Calling it again, or on several rows that share one lote view, repeats the call, so the
     * result depends on how many times and in what order rows are read. Throws
     * NullPointerException if no lote view was set.
     */
    public Double getQtSaldoAtualLote() {
        loteExpedienteItemNotaReportView.baixaDoSaldo(qtEntrada);
        return loteExpedienteItemNotaReportView.getQtSaldo();
    }

    /**
     * Same side effect as getQtSaldoAtualLote, but with qtEntradaGer through baixaDoSaldoGer and
     * getQtSaldoGer. The two getters act independently on the same lote view.
     */
    public Double getQtGerSaldoAtualLote() {
        loteExpedienteItemNotaReportView.baixaDoSaldoGer(qtEntradaGer);
        return loteExpedienteItemNotaReportView.getQtSaldoGer();
    }

    /**
     * Retorna o valor de dtAberturaOp
     *
     * @return the dtAberturaOp
     */
    public String getDtAberturaOp() {
        return dtAberturaOp;
    }

    /**
     * Define o valor de dtAberturaOp
     *
     * @param dtAberturaOp the dtAberturaOp to set
     */
    public void setDtAberturaOp(LocalDate dtAberturaOp) {
        // Stores text, not the date. The text uses Joda's short style for the default locale, so
        // the getter returns a String in that format rather than a LocalDate.
        this.dtAberturaOp = DateTimeFormat.shortDate().print(dtAberturaOp);
    }

    /**
     * Define o valor de ordemProducao
     *
     * @param ordemProducao the ordemProducao to set
     */
    public void setOrdemProducao(String ordemProducao) {
        this.ordemProducao = ordemProducao;
    }

    /**
     * Retorna o valor de ordemProducao
     *
     * @return the ordemProducao
     */
    public String getOrdemProducao() {
        return ordemProducao;
    }

    /**
     * Retorna o valor de nmDetalheCaracteristica
     *
     * @return the nmDetalheCaracteristica
     */
    public String getNmDetalheCaracteristica() {
        return nmDetalheCaracteristica;
    }

    /**
     * Define o valor de nmDetalheCaracteristica
     *
     * @param nmDetalheCaracteristica the nmDetalheCaracteristica to set
     */
    public void setNmDetalheCaracteristica(String nmDetalheCaracteristica) {
        this.nmDetalheCaracteristica = nmDetalheCaracteristica;
    }

    /**
     * Retorna o valor de qtEntrada
     *
     * @return the qtEntrada
     */
    public Double getQtEntrada() {
        return qtEntrada;
    }

    /**
     * Define o valor de qtEntrada
     *
     * @param qtEntrada the qtEntrada to set
     */
    public void setQtEntrada(Double qtEntrada) {
        this.qtEntrada = qtEntrada;
    }

    /**
     * Retorna o valor de qtEntradaGer
     *
     * @return the qtEntradaGer
     */
    public Double getQtEntradaGer() {
        return qtEntradaGer;
    }

    /**
     * Define o valor de qtEntradaGer
     *
     * @param qtEntradaGer the qtEntradaGer to set
     */
    public void setQtEntradaGer(Double qtEntradaGer) {
        this.qtEntradaGer = qtEntradaGer;
    }

    /**
     * Retorna o valor de loteExpedienteItemNotaReportView
     *
     * @return the loteExpedienteItemNotaReportView
     */
    public LoteExpedienteItemNotaReportView getLoteExpedienteItemNotaReportView() {
        return loteExpedienteItemNotaReportView;
    }

    /**
     * Define o valor de loteExpedienteItemNotaReportView
     *
     * @param loteExpedienteItemNotaReportView the loteExpedienteItemNotaReportView to set
     */
    public void setLoteExpedienteItemNotaReportView(LoteExpedienteItemNotaReportView loteExpedienteItemNotaReportView) {
        this.loteExpedienteItemNotaReportView = loteExpedienteItemNotaReportView;
    }

}
