/*
 * Turns one ApuracaoDiferencialAliquotaSpedFiscalView into a single delimited record line. The
 * constructor copies twenty amounts from the source and derives the movement indicator from three
 * of them. toString then writes the identifier, the indicator and the twenty amounts, each through
 * SpedHelper.formatDecimal, in a fixed order. Because the values are copied at construction,
 * changes made to the source view afterwards do not show up in a record that was already built.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class ApuracaoDiferencialAliquotaSpedFiscalE310View implements Registro {
    /**
     * Not read from the source: the constructor sets it to "0" or "1" from three of the copied
     * amounts.
     */
    private String cdIndicadorMovimento;
    /**
     * These twenty amounts mirror the source view field for field, and toString writes them in
     * this same declaration order. A field added here therefore needs a matching copy in the
     * constructor and a column at the right position.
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
     * Reads every amount through the source's getters, so the source must be fully populated
     * first. A null source fails on the first getter with a NullPointerException.
     */
    public ApuracaoDiferencialAliquotaSpedFiscalE310View(ApuracaoDiferencialAliquotaSpedFiscalView apuracaoDiferencialAliquota) {
        this.vlSaldoCredorICMSPeriodoAnterior = apuracaoDiferencialAliquota.getVlSaldoCredorICMSPeriodoAnterior();
        this.vlSaidaDebitoICMS = apuracaoDiferencialAliquota.getVlSaidaDebitoICMS();
        this.vlOutrosDebitosICMS = apuracaoDiferencialAliquota.getVlOutrosDebitosICMS();
        this.vlCreditoICMS = apuracaoDiferencialAliquota.getVlCreditoICMS();
        this.vlOutrosCreditosICMS = apuracaoDiferencialAliquota.getVlOutrosCreditosICMS();
        this.vlSaldoDevedorICMS = apuracaoDiferencialAliquota.getVlSaldoDevedorICMS();
        this.vlAjusteDeducaoICMS = apuracaoDiferencialAliquota.getVlAjusteDeducaoICMS();
        this.vlRecolhimentoFCP = apuracaoDiferencialAliquota.getVlRecolhimentoFCP();
        this.vlSaldoCredorICMS = apuracaoDiferencialAliquota.getVlSaldoCredorICMS();
        this.vlRecolhimentoExtraApuracao = apuracaoDiferencialAliquota.getVlRecolhimentoExtraApuracao();
        this.vlSaldoCredorAnteriorFCP = apuracaoDiferencialAliquota.getVlSaldoCredorAnteriorFCP();
        this.vlDebitoFCP = apuracaoDiferencialAliquota.getVlDebitoFCP();
        this.vlAjusteOutrosDebitosEstornoCreditoFCP = apuracaoDiferencialAliquota.getVlAjusteOutrosDebitosEstornoCreditoFCP();
        this.vlCreditoFCPEntrada = apuracaoDiferencialAliquota.getVlCreditoFCPEntrada();
        this.vlAjusteOutrosCreditosEstornoDebitoFCP = apuracaoDiferencialAliquota.getVlAjusteOutrosCreditosEstornoDebitoFCP();
        this.vlSaldoDevedorFCPAntesDasDeducoes = apuracaoDiferencialAliquota.getVlSaldoDevedorFCPAntesDasDeducoes();
        this.vlDeducoesFCP = apuracaoDiferencialAliquota.getVlDeducoesFCP();
        this.vlRecolhidoOuRecolherReferenteFCP = apuracaoDiferencialAliquota.getVlRecolhidoOuRecolherReferenteFCP();
        this.vlSaldoCredorTransportarPeriodoSeguinteFCP = apuracaoDiferencialAliquota.getVlSaldoCredorTransportarPeriodoSeguinteFCP();
        this.vlRecolhidoOuRecolherExtraApuracaoFCP = apuracaoDiferencialAliquota.getVlRecolhidoOuRecolherExtraApuracaoFCP();

        // Runs after the copies because it tests the copied fields. The indicator is "0" only when
        // isNumeroInvalido holds for vlSaidaDebitoICMS, vlDebitoFCP and vlCreditoICMS alike. If,
        // say, only vlCreditoICMS fails that check, the && chain turns false and the indicator is
        // "1". The other seventeen amounts never affect it.
        this.cdIndicadorMovimento = DecimalUtil.isNumeroInvalido(this.vlSaidaDebitoICMS) && DecimalUtil.isNumeroInvalido(this.vlDebitoFCP) && DecimalUtil.isNumeroInvalido(this.vlCreditoICMS)
                ? "0" : "1";
    }

    @Override
    public String toString() {
        // Builds the line through the writer SpedHelper supplies, so toString yields the record
        // text itself rather than a debugging description.
        LineWriter lw = SpedHelper.createWriter();

        // Column order is the record layout: identifier, indicator, then the amounts. Swapping two
        // appendColumn calls shifts every later value into the wrong column without any error.
        lw
                .appendColumn(getIdentificador())
                .appendColumn(this.cdIndicadorMovimento)
                .appendColumn(SpedHelper.formatDecimal(this.vlSaldoCredorICMSPeriodoAnterior))
                .appendColumn(SpedHelper.formatDecimal(this.vlSaidaDebitoICMS))
                .appendColumn(SpedHelper.formatDecimal(this.vlOutrosDebitosICMS))
                .appendColumn(SpedHelper.formatDecimal(this.vlCreditoICMS))
                .appendColumn(SpedHelper.formatDecimal(this.vlOutrosCreditosICMS))
                .appendColumn(SpedHelper.formatDecimal(this.vlSaldoDevedorICMS))
                .appendColumn(SpedHelper.formatDecimal(this.vlAjusteDeducaoICMS))
                .appendColumn(SpedHelper.formatDecimal(this.vlRecolhimentoFCP))
                .appendColumn(SpedHelper.formatDecimal(this.vlSaldoCredorICMS))
                .appendColumn(SpedHelper.formatDecimal(this.vlRecolhimentoExtraApuracao))
                .appendColumn(SpedHelper.formatDecimal(this.vlSaldoCredorAnteriorFCP))
                .appendColumn(SpedHelper.formatDecimal(this.vlDebitoFCP))
                .appendColumn(SpedHelper.formatDecimal(this.vlAjusteOutrosDebitosEstornoCreditoFCP))
                .appendColumn(SpedHelper.formatDecimal(this.vlCreditoFCPEntrada))
                .appendColumn(SpedHelper.formatDecimal(this.vlAjusteOutrosCreditosEstornoDebitoFCP))
                .appendColumn(SpedHelper.formatDecimal(this.vlSaldoDevedorFCPAntesDasDeducoes))
                .appendColumn(SpedHelper.formatDecimal(this.vlDeducoesFCP))
                .appendColumn(SpedHelper.formatDecimal(this.vlRecolhidoOuRecolherReferenteFCP))
                .appendColumn(SpedHelper.formatDecimal(this.vlSaldoCredorTransportarPeriodoSeguinteFCP))
                .appendColumn(SpedHelper.formatDecimal(this.vlRecolhidoOuRecolherExtraApuracaoFCP))
        ;

        return lw.toString();
    }

    @Override
    public String getIdentificador() {
        // The same code is written as the first column by toString.
        return "E310";
    }
}
