/*
 * Holds an imported file's result for settlement. The checking account and file date are parsed
 * from the header, and the event, accounting suggestion and settlement date are copied from the
 * input. Titles and unmatched records are not stored here but read through from the
 * RegistroDetalheTituloResult.
 */
package com.belrifen.antara.financeiro.pagar.service;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class DebitoDiretoAutorizadoView implements Serializable {

    private ContaCorrente contaCorrente;

    private EventoFinanceiro eventoFinanceiro;

    private SugestaoContabil sugestaoContabil;

    private LocalDate dataArquivo;

    private LocalDate dtLiquidacao;

    /**
     * Set through setDetalheTituloResult; getTitulos and getRegistrosSemTitulos both delegate to
     * it, so it must be set before either is called.
     */
    private RegistroDetalheTituloResult resultSegmentoG;

    // GETTERS / SETTERS

    public ContaCorrente getContaCorrente() {
        return contaCorrente;
    }

    public void setContaCorrente(ContaCorrente contaCorrente) {
        this.contaCorrente = contaCorrente;
    }

    public EventoFinanceiro getEventoFinanceiro() {
        return eventoFinanceiro;
    }

    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
        this.eventoFinanceiro = eventoFinanceiro;
    }

    public SugestaoContabil getSugestaoContabil() {
        return sugestaoContabil;
    }

    public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
        this.sugestaoContabil = sugestaoContabil;
    }

    public LocalDate getDataArquivo() {
        return dataArquivo;
    }

    public void setDataArquivo(LocalDate dataArquivo) {
        this.dataArquivo = dataArquivo;
    }

    /**
     * Returns the result's own list, not a copy, so changes to it are seen by the result.
     */
    public List<DebitoDiretoAutorizadoTituloView> getTitulos() {
        return resultSegmentoG.getTitulosView();
    }

    public List<DDARegistroDetalheSegmentoG> getRegistrosSemTitulos() {
        return resultSegmentoG.getRegistrosSemTitulos();
    }

    public void setDetalheTituloResult(RegistroDetalheTituloResult result) {
        this.resultSegmentoG = result;
    }

    public LocalDate getDtLiquidacao() {
        return dtLiquidacao;
    }

    public void setDtLiquidacao(LocalDate dtLiquidacao) {
        this.dtLiquidacao = dtLiquidacao;
    }
}
