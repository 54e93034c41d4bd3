/*
 * Holds a start and end date, a cdUnidadeFederativa value, twenty amounts and a list of adjustment
 * views, all filled in through plain setters. toE310 and toE300 hand this object to the record
 * views, which read it through the getters. E310 copies the amounts at that moment, so every
 * setter call that should count must come before toE310. No setter checks or converts its
 * argument, so any field may be null if it was never set.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import java.util.List;

import org.joda.time.LocalDate;

public class ApuracaoDiferencialAliquotaSpedFiscalView {

    /**
     * The id, the dates and cdUnidadeFederativa are not read by the E310 constructor; only the
     * twenty amounts reach that record.
     */
    private Integer idApuracaoDiferencialAliquota;
    /**
     * Stored as given; nothing here requires dtInicial to precede dtFinal, or either date to be
     * set.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String cdUnidadeFederativa;
    /**
     * Each of these twenty fields has a same-named counterpart in E310View, which copies it
     * through the getter below. Renaming or removing one here breaks that constructor.
     */
    private Double vlSaldoCredorICMSPeriodoAnterior;
    private Double vlSaidaDebitoICMS;
    private Double vlOutrosDebitosICMS;
    private Double vlCreditoICMS;
    private Double vlOutrosCreditosICMS;
    private Double vlSaldoDevedorICMS;
    private Double vlAjusteDeducaoICMS;
    private Double vlRecolhimentoFCP;
    private Double vlSaldoCredorICMS;
    private Double vlRecolhimentoExtraApuracao;
    private Double vlSaldoCredorAnteriorFCP;
    private Double vlDebitoFCP;
    private Double vlAjusteOutrosDebitosEstornoCreditoFCP;
    private Double vlCreditoFCPEntrada;
    private Double vlAjusteOutrosCreditosEstornoDebitoFCP;
    private Double vlSaldoDevedorFCPAntesDasDeducoes;
    private Double vlDeducoesFCP;
    private Double vlRecolhidoOuRecolherReferenteFCP;
    private Double vlSaldoCredorTransportarPeriodoSeguinteFCP;
    private Double vlRecolhidoOuRecolherExtraApuracaoFCP;

    /**
     * Elements are of the type that E311View's constructor accepts. The list stays null until
     * setAjustes is called, so callers that iterate it must expect null.
     */
    private List<ApuracaoDiferencialAliquotaAjusteSpedFiscalView> ajustes;

    public Integer getIdApuracaoDiferencialAliquota() {
        return idApuracaoDiferencialAliquota;
    }

    public void setIdApuracaoDiferencialAliquota(Integer idApuracaoDiferencialAliquota) {
        this.idApuracaoDiferencialAliquota = idApuracaoDiferencialAliquota;
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        this.dtInicial = dtInicial;
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        this.dtFinal = dtFinal;
    }

    public String getCdUnidadeFederativa() {
        return cdUnidadeFederativa;
    }

    public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
        this.cdUnidadeFederativa = cdUnidadeFederativa;
    }

    public Double getVlSaldoCredorICMSPeriodoAnterior() {
        return vlSaldoCredorICMSPeriodoAnterior;
    }

    public void setVlSaldoCredorICMSPeriodoAnterior(Double vlSaldoCredorICMSPeriodoAnterior) {
        this.vlSaldoCredorICMSPeriodoAnterior = vlSaldoCredorICMSPeriodoAnterior;
    }

    /**
     * vlSaidaDebitoICMS, vlCreditoICMS and vlDebitoFCP are the three amounts E310View tests to
     * choose its movement indicator; the other seventeen only fill columns.
     */
    public Double getVlSaidaDebitoICMS() {
        return vlSaidaDebitoICMS;
    }

    public void setVlSaidaDebitoICMS(Double vlSaidaDebitoICMS) {
        this.vlSaidaDebitoICMS = vlSaidaDebitoICMS;
    }

    public Double getVlOutrosDebitosICMS() {
        return vlOutrosDebitosICMS;
    }

    public void setVlOutrosDebitosICMS(Double vlOutrosDebitosICMS) {
        this.vlOutrosDebitosICMS = vlOutrosDebitosICMS;
    }

    /**
     * Second of the three amounts behind the E310 indicator. If isNumeroInvalido is false for this
     * one alone, the indicator becomes "1".
     */
    public Double getVlCreditoICMS() {
        return vlCreditoICMS;
    }

    public void setVlCreditoICMS(Double vlCreditoICMS) {
        this.vlCreditoICMS = vlCreditoICMS;
    }

    public Double getVlOutrosCreditosICMS() {
        return vlOutrosCreditosICMS;
    }

    public void setVlOutrosCreditosICMS(Double vlOutrosCreditosICMS) {
        this.vlOutrosCreditosICMS = vlOutrosCreditosICMS;
    }

    public Double getVlSaldoDevedorICMS() {
        return vlSaldoDevedorICMS;
    }

    public void setVlSaldoDevedorICMS(Double vlSaldoDevedorICMS) {
        this.vlSaldoDevedorICMS = vlSaldoDevedorICMS;
    }

    public Double getVlAjusteDeducaoICMS() {
        return vlAjusteDeducaoICMS;
    }

    public void setVlAjusteDeducaoICMS(Double vlAjusteDeducaoICMS) {
        this.vlAjusteDeducaoICMS = vlAjusteDeducaoICMS;
    }

    public Double getVlRecolhimentoFCP() {
        return vlRecolhimentoFCP;
    }

    public void setVlRecolhimentoFCP(Double vlRecolhimentoFCP) {
        this.vlRecolhimentoFCP = vlRecolhimentoFCP;
    }

    public Double getVlSaldoCredorICMS() {
        return vlSaldoCredorICMS;
    }

    public void setVlSaldoCredorICMS(Double vlSaldoCredorICMS) {
        this.vlSaldoCredorICMS = vlSaldoCredorICMS;
    }

    public Double getVlRecolhimentoExtraApuracao() {
        return vlRecolhimentoExtraApuracao;
    }

    public void setVlRecolhimentoExtraApuracao(Double vlRecolhimentoExtraApuracao) {
        this.vlRecolhimentoExtraApuracao = vlRecolhimentoExtraApuracao;
    }

    public Double getVlSaldoCredorAnteriorFCP() {
        return vlSaldoCredorAnteriorFCP;
    }

    public void setVlSaldoCredorAnteriorFCP(Double vlSaldoCredorAnteriorFCP) {
        this.vlSaldoCredorAnteriorFCP = vlSaldoCredorAnteriorFCP;
    }

    /**
     * Third amount behind the E310 indicator. The indicator is "0" only if isNumeroInvalido is
     * true for this amount and for the other two.
     */
    public Double getVlDebitoFCP() {
        return vlDebitoFCP;
    }

    public void setVlDebitoFCP(Double vlDebitoFCP) {
        this.vlDebitoFCP = vlDebitoFCP;
    }

    public Double getVlAjusteOutrosDebitosEstornoCreditoFCP() {
        return vlAjusteOutrosDebitosEstornoCreditoFCP;
    }

    public void setVlAjusteOutrosDebitosEstornoCreditoFCP(Double vlAjusteOutrosDebitosEstornoCreditoFCP) {
        this.vlAjusteOutrosDebitosEstornoCreditoFCP = vlAjusteOutrosDebitosEstornoCreditoFCP;
    }

    public Double getVlCreditoFCPEntrada() {
        return vlCreditoFCPEntrada;
    }

    public void setVlCreditoFCPEntrada(Double vlCreditoFCPEntrada) {
        this.vlCreditoFCPEntrada = vlCreditoFCPEntrada;
    }

    public Double getVlAjusteOutrosCreditosEstornoDebitoFCP() {
        return vlAjusteOutrosCreditosEstornoDebitoFCP;
    }

    public void setVlAjusteOutrosCreditosEstornoDebitoFCP(Double vlAjusteOutrosCreditosEstornoDebitoFCP) {
        this.vlAjusteOutrosCreditosEstornoDebitoFCP = vlAjusteOutrosCreditosEstornoDebitoFCP;
    }

    public Double getVlSaldoDevedorFCPAntesDasDeducoes() {
        return vlSaldoDevedorFCPAntesDasDeducoes;
    }

    public void setVlSaldoDevedorFCPAntesDasDeducoes(Double vlSaldoDevedorFCPAntesDasDeducoes) {
        this.vlSaldoDevedorFCPAntesDasDeducoes = vlSaldoDevedorFCPAntesDasDeducoes;
    }

    public Double getVlDeducoesFCP() {
        return vlDeducoesFCP;
    }

    public void setVlDeducoesFCP(Double vlDeducoesFCP) {
        this.vlDeducoesFCP = vlDeducoesFCP;
    }

    public Double getVlRecolhidoOuRecolherReferenteFCP() {
        return vlRecolhidoOuRecolherReferenteFCP;
    }

    public void setVlRecolhidoOuRecolherReferenteFCP(Double vlRecolhidoOuRecolherReferenteFCP) {
        this.vlRecolhidoOuRecolherReferenteFCP = vlRecolhidoOuRecolherReferenteFCP;
    }

    public Double getVlSaldoCredorTransportarPeriodoSeguinteFCP() {
        return vlSaldoCredorTransportarPeriodoSeguinteFCP;
    }

    public void setVlSaldoCredorTransportarPeriodoSeguinteFCP(Double vlSaldoCredorTransportarPeriodoSeguinteFCP) {
        this.vlSaldoCredorTransportarPeriodoSeguinteFCP = vlSaldoCredorTransportarPeriodoSeguinteFCP;
    }

    public Double getVlRecolhidoOuRecolherExtraApuracaoFCP() {
        return vlRecolhidoOuRecolherExtraApuracaoFCP;
    }

    public void setVlRecolhidoOuRecolherExtraApuracaoFCP(Double vlRecolhidoOuRecolherExtraApuracaoFCP) {
        this.vlRecolhidoOuRecolherExtraApuracaoFCP = vlRecolhidoOuRecolherExtraApuracaoFCP;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds to it changes this view's
     * adjustments.
     */
    public List<ApuracaoDiferencialAliquotaAjusteSpedFiscalView> getAjustes() {
        return ajustes;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are seen
     * here.
     */
    public void setAjustes(List<ApuracaoDiferencialAliquotaAjusteSpedFiscalView> ajustes) {
        this.ajustes = ajustes;
    }

    /**
     * Each call builds a new E310 record from the current values. A record built earlier keeps the
     * values it copied, so call this after all amounts are set.
     */
    public ApuracaoDiferencialAliquotaSpedFiscalE310View toE310() {
        return new ApuracaoDiferencialAliquotaSpedFiscalE310View(this);
    }

    /**
     * Hands this view to E300View's constructor; each call creates a new record.
     */
    public ApuracaoDiferencialAliquotaSpedFiscalE300View toE300() {
        return new ApuracaoDiferencialAliquotaSpedFiscalE300View(this);
    }
}
