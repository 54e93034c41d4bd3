/*
 * Holds one investment fund's monthly position for a report grouped by bank. The figures are read
 * through the getters and derived again on every call, with nothing cached, so each result
 * reflects whatever was set last. Setters fill the raw amounts, and getVlSaldoAtual, getVlRendAcum
 * and the percentage getters combine them. getVlRendAcumLiquida builds on getVlRendAcum, and
 * getPeAnualBruta builds on getPeRendMesBruta. To InfoByBank consumers it reports its type as
 * FUNDO.
 */
package com.belrifen.antara.financeiro.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class FundoInvestimentoConsolidadoView implements Serializable, InfoByBank {
    private String nmFantasiaBanco;
    private String nmRazaoSocialBanco;
    private String nmFundoInvestimento;
    private Double nrCotasSaldoAtual;
    private Double vlUnitCotaAnterior;
    private Double vlUnitCotaAtual;
    private Double vlOriginal;
    private Double vlAplicacaoMes;
    private Double vlResgateMes;
    private Double vlIRFMes;
    private Double vlRendMes;
    private Double vlSaldoAnterior;

    public Double getVlUnitCotaAnterior() {
        return vlUnitCotaAnterior;
    }

    public void setVlUnitCotaAnterior(Double vlUnitCotaAnterior) {
        this.vlUnitCotaAnterior = vlUnitCotaAnterior;
    }

    public Double getVlUnitCotaAtual() {
        return vlUnitCotaAtual;
    }

    public void setVlUnitCotaAtual(Double vlUnitCotaAtual) {
        this.vlUnitCotaAtual = vlUnitCotaAtual;
    }

    public Double getNrCotasSaldoAtual() {
        return nrCotasSaldoAtual;
    }

    public void setNrCotasSaldoAtual(Double nrCotasSaldoAtual) {
        this.nrCotasSaldoAtual = nrCotasSaldoAtual;
    }

    public Double getVlOriginal() {
        return vlOriginal;
    }

    public void setVlOriginal(Double vlOriginal) {
        this.vlOriginal = vlOriginal;
    }

    public Double getVlAplicacaoMes() {
        return vlAplicacaoMes;
    }

    public void setVlAplicacaoMes(Double vlAplicacaoMes) {
        this.vlAplicacaoMes = vlAplicacaoMes;
    }

    public Double getVlResgateMes() {
        return vlResgateMes;
    }

    public void setVlResgateMes(Double vlResgateMes) {
        this.vlResgateMes = vlResgateMes;
    }

    public Double getVlIRFMes() {
        return vlIRFMes;
    }

    public void setVlIRFMes(Double vlIRFMes) {
        this.vlIRFMes = vlIRFMes;
    }

    public Double getVlRendMes() {
        return vlRendMes;
    }

    public void setVlRendMes(Double vlRendMes) {
        this.vlRendMes = vlRendMes;
    }

    public Double getVlSaldoAnterior() {
        return vlSaldoAnterior;
    }

    public void setVlSaldoAnterior(Double vlSaldoAnterior) {
        this.vlSaldoAnterior = vlSaldoAnterior;
    }

    @Override
    public String getNmFantasiaBanco() {
        return nmFantasiaBanco;
    }

    public void setNmFantasiaBanco(String nmFantasiaBanco) {
        this.nmFantasiaBanco = nmFantasiaBanco;
    }

    @Override
    public String getNmRazaoSocialBanco() {
        return nmRazaoSocialBanco;
    }

    public void setNmRazaoSocialBanco(String nmRazaoSocialBanco) {
        this.nmRazaoSocialBanco = nmRazaoSocialBanco;
    }

    public String getNmFundoInvestimento() {
        return nmFundoInvestimento;
    }

    @Override
    public String getType() {
        // Returns the shared InfoByBank constant, so any consumer grouping by type treats every
        // instance of this class as a fund.
        return FUNDO;
    }

    public void setNmFundoInvestimento(String nmFundoInvestimento) {
        this.nmFundoInvestimento = nmFundoInvestimento;
    }

    @Override
    public Double getVlSaldoAtual() {
        // Current balance is the previous balance plus this month's income and applications, minus
        // this month's redemptions; e.g. 1000 + 10 + 200 - 50 = 1160.
        Double vlSaldoAtual = DecimalUtil.somar(
                2,
                getVlSaldoAnterior(),
                getVlRendMes(),
                getVlAplicacaoMes());

        return DecimalUtil.subtrair(vlSaldoAtual,
                getVlResgateMes(),
                2
        );
    }

    public Double getVlRendAcum() {
        // Accumulated income is the previous balance plus this month's income minus the original
        // invested amount; e.g. 1000 + 10 - 900 = 110.
        Double vlRendAcum = DecimalUtil.somar(
                getVlSaldoAnterior(),
                getVlRendMes(),
                2
        );

        return DecimalUtil.subtrair(vlRendAcum,
                getVlOriginal(),
                2
        );
    }

    public Double getVlRendAcumLiquida() {
        // Only the month's withheld tax is taken off the accumulated income: with the numbers
        // above and an IRF of 5, 110 - 5 = 105.
        return DecimalUtil.subtrair(
                getVlRendAcum(),
                getVlIRFMes(),
                2
        );
    }

    public Double getPeRendMesBruta() {
        // The null check runs first, so the zero comparison never unboxes null; both cases return
        // 0 instead of dividing by zero.
        if ((getVlSaldoAnterior() == null) || (getVlSaldoAnterior() == 0)) {
            return 0D;
        }

        // A missing month income counts as 0, so the rate becomes 0 rather than failing; e.g. 10 /
        // 1000 gives 0.01.
        Double vlRendMes = (getVlRendMes() == null) ? 0D : getVlRendMes().doubleValue();

        return DecimalUtil.dividir(vlRendMes, getVlSaldoAnterior(), 5);
    }

    public Double getPeRendAcumBruta() {
        // The divisor, the original amount, is guarded the same way; e.g. accumulated income 110
        // over an original 900 gives about 0.12222.
        if ((getVlOriginal() == null) || (getVlOriginal() == 0)) {
            return 0D;
        }

        Double vlRendAcum = (getVlRendAcum() == null) ? 0D : getVlRendAcum().doubleValue();

        return DecimalUtil.dividir(vlRendAcum, getVlOriginal(), 5);
    }

    public Double getPeAnualBruta() {
        // Fração do ano correspondente a um mês (30/360); o rendimento mensal é capitalizado pelo inverso
        Double exponent = DecimalUtil.dividir(30, 360, 8);
        // A monthly rate of 0.01 gives base 1.01; raising it to about 12 (1 over 30/360) gives
        // about 1.1268, so the annual rate is about 0.1268.
        double base = (1 + getPeRendMesBruta());

        double pow = Math.pow(base, 1/exponent);

        return pow - 1;
    }
}
