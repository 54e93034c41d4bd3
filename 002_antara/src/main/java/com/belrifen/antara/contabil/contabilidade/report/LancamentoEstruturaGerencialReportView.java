/*
 * Carries one row of a management-structure report: identifying codes and descriptions, one
 * entry's date, value, numbers and history text, and several groups of numeric figures that a
 * caller fills through setters. Twelve calendar-month values, six numbered month slots, six pe
 * figures with a pe total, and four semester variation figures all start at 0. The only computed
 * values are the semester total and average, derived on each call from the six numbered slots,
 * plus two formatted strings built from the date and the company fields. Nothing here fills the
 * figures, so they must be set before those getters are read.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class LancamentoEstruturaGerencialReportView implements Serializable {
    private Integer cdEstruturaGerencial;
    private String dsEstruturaGerencial;
    private Integer cdEspGer;
    private String noEspGer;
    /**
     * Only getDtLancamentoFormatted reads this date, and it needs the date to be non-null.
     */
    private LocalDate dtLancamento;
    /**
     * Declared as Number, so whatever numeric subclass a caller sets is stored and returned as
     * that same object.
     */
    private Number vlLancamento;
    /**
     * Two separate entry numbers, each stored on its own; no method here links or checks them
     * against each other.
     */
    private Integer nrLancamento;
    private Integer nrLancamentoMes;
    private String txHistorico;
    private Integer cdConta;
    private String dsConta;
    /**
     * Kept as a free string; nothing here checks its value, and the semester total and average
     * ignore it, so this class applies no sign to any figure.
     */
    private String tpDebitoCredito;
    private Integer cdEmpresa;
    private String nmEmpresa;

    /**
     * Calendar-month values, Jan through Dez; each starts at 0 and is read or written only through
     * its own getter and setter, and none of them feeds the semester total or average.
     */
    private Number vlLancamentoJan = 0;
    private Number vlLancamentoFev = 0;
    private Number vlLancamentoMar = 0;
    private Number vlLancamentoAbr = 0;
    private Number vlLancamentoMai = 0;
    private Number vlLancamentoJun = 0;
    private Number vlLancamentoJul = 0;
    private Number vlLancamentoAgo = 0;
    private Number vlLancamentoSet = 0;
    private Number vlLancamentoOut = 0;
    private Number vlLancamentoNov = 0;
    private Number vlLancamentoDez = 0;

    /**
     * Six numbered slots, separate from the calendar months above; they are the only inputs to
     * getVlTotalSemestre and getVlMediaSemestre, and they start at 0 so an unset slot is passed to
     * those sums as 0 rather than null.
     */
    private Number vlLancamentoMes1 = 0;
    private Number vlLancamentoMes2 = 0;
    private Number vlLancamentoMes3 = 0;
    private Number vlLancamentoMes4 = 0;
    private Number vlLancamentoMes5 = 0;
    private Number vlLancamentoMes6 = 0;

    /**
     * Six pe figures numbered like the Mes1 to Mes6 slots, plus peLancamentoTotal; this class
     * never derives them from the slot values, so each must be set by a caller or it stays 0.
     */
    private Number peLancamentoMes1 = 0;
    private Number peLancamentoMes2 = 0;
    private Number peLancamentoMes3 = 0;
    private Number peLancamentoMes4 = 0;
    private Number peLancamentoMes5 = 0;
    private Number peLancamentoMes6 = 0;
    private Number peLancamentoTotal = 0;

    /**
     * Variation figures for the current and previous semester; like the pe figures they are only
     * stored, start at 0, and no method here computes them.
     */
    private Number variacaoSemestreAtual = 0;
    private Number variacaoSemestreRealAtual = 0;

    private Number variacaoSemestreAnterior = 0;
    private Number variacaoSemestreRealAnterior = 0;

    /**
     * Stored and returned untouched; no method in this class compares or sorts by it.
     */
    private String ordenacao;

    public Integer getCdEstruturaGerencial() {
        return cdEstruturaGerencial;
    }

    public void setCdEstruturaGerencial(Integer cdEstruturaGerencial) {
        this.cdEstruturaGerencial = cdEstruturaGerencial;
    }

    public String getDsEstruturaGerencial() {
        return dsEstruturaGerencial;
    }

    public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
        this.dsEstruturaGerencial = dsEstruturaGerencial;
    }

    public Integer getCdEspGer() {
        return cdEspGer;
    }

    public void setCdEspGer(Integer cdEspGer) {
        this.cdEspGer = cdEspGer;
    }

    public String getNoEspGer() {
        return noEspGer;
    }

    public void setNoEspGer(String noEspGer) {
        this.noEspGer = noEspGer;
    }

    public LocalDate getDtLancamento() {
        return dtLancamento;
    }

    public void setDtLancamento(LocalDate dtLancamento) {
        this.dtLancamento = dtLancamento;
    }

    public Number getVlLancamento() {
        return vlLancamento;
    }

    public void setVlLancamento(Number vlLancamento) {
        this.vlLancamento = vlLancamento;
    }

    public String getTxHistorico() {
        return txHistorico;
    }

    public void setTxHistorico(String txHistorico) {
        this.txHistorico = txHistorico;
    }

    public Number getVlLancamentoJan() {
        return vlLancamentoJan;
    }

    public void setVlLancamentoJan(Number vlLancamentoJan) {
        this.vlLancamentoJan = vlLancamentoJan;
    }

    public Number getVlLancamentoFev() {
        return vlLancamentoFev;
    }

    public void setVlLancamentoFev(Number vlLancamentoFev) {
        this.vlLancamentoFev = vlLancamentoFev;
    }

    public Number getVlLancamentoMar() {
        return vlLancamentoMar;
    }

    public void setVlLancamentoMar(Number vlLancamentoMar) {
        this.vlLancamentoMar = vlLancamentoMar;
    }

    public Number getVlLancamentoAbr() {
        return vlLancamentoAbr;
    }

    public void setVlLancamentoAbr(Number vlLancamentoAbr) {
        this.vlLancamentoAbr = vlLancamentoAbr;
    }

    public Number getVlLancamentoMai() {
        return vlLancamentoMai;
    }

    public void setVlLancamentoMai(Number vlLancamentoMai) {
        this.vlLancamentoMai = vlLancamentoMai;
    }

    public Number getVlLancamentoJun() {
        return vlLancamentoJun;
    }

    public void setVlLancamentoJun(Number vlLancamentoJun) {
        this.vlLancamentoJun = vlLancamentoJun;
    }

    public Number getVlLancamentoJul() {
        return vlLancamentoJul;
    }

    public void setVlLancamentoJul(Number vlLancamentoJul) {
        this.vlLancamentoJul = vlLancamentoJul;
    }

    public Number getVlLancamentoAgo() {
        return vlLancamentoAgo;
    }

    public void setVlLancamentoAgo(Number vlLancamentoAgo) {
        this.vlLancamentoAgo = vlLancamentoAgo;
    }

    public Number getVlLancamentoSet() {
        return vlLancamentoSet;
    }

    public void setVlLancamentoSet(Number vlLancamentoSet) {
        this.vlLancamentoSet = vlLancamentoSet;
    }

    public Number getVlLancamentoOut() {
        return vlLancamentoOut;
    }

    public void setVlLancamentoOut(Number vlLancamentoOut) {
        this.vlLancamentoOut = vlLancamentoOut;
    }

    public Number getVlLancamentoNov() {
        return vlLancamentoNov;
    }

    public void setVlLancamentoNov(Number vlLancamentoNov) {
        this.vlLancamentoNov = vlLancamentoNov;
    }

    public Number getVlLancamentoDez() {
        return vlLancamentoDez;
    }

    public void setVlLancamentoDez(Number vlLancamentoDez) {
        this.vlLancamentoDez = vlLancamentoDez;
    }

    /**
     * Formats dtLancamento with the pattern dd/MM/yy, two digits each for day, month and year;
     * dtLancamento must be set first, since a null date makes this call throw
     * NullPointerException.
     */
    public String getDtLancamentoFormatted() {
        return dtLancamento.toString("dd/MM/yy");
    }

    public Integer getCdConta() {
        return cdConta;
    }

    public void setCdConta(Integer cdConta) {
        this.cdConta = cdConta;
    }

    public String getDsConta() {
        return dsConta;
    }

    public void setDsConta(String dsConta) {
        this.dsConta = dsConta;
    }

    public String getTpDebitoCredito() {
        return tpDebitoCredito;
    }

    public void setTpDebitoCredito(String tpDebitoCredito) {
        this.tpDebitoCredito = tpDebitoCredito;
    }

    public Integer getNrLancamento() {
        return nrLancamento;
    }

    public void setNrLancamento(Integer nrLancamento) {
        this.nrLancamento = nrLancamento;
    }

    public Integer getNrLancamentoMes() {
        return nrLancamentoMes;
    }

    public void setNrLancamentoMes(Integer nrLancamentoMes) {
        this.nrLancamentoMes = nrLancamentoMes;
    }

    public String getOrdenacao() {
        return ordenacao;
    }

    public void setOrdenacao(String ordenacao) {
        this.ordenacao = ordenacao;
    }

    public Number getVlLancamentoMes1() {
        return vlLancamentoMes1;
    }

    public void setVlLancamentoMes1(Number vlLancamentoMes1) {
        this.vlLancamentoMes1 = vlLancamentoMes1;
    }

    public Number getVlLancamentoMes2() {
        return vlLancamentoMes2;
    }

    public void setVlLancamentoMes2(Number vlLancamentoMes2) {
        this.vlLancamentoMes2 = vlLancamentoMes2;
    }

    public Number getVlLancamentoMes3() {
        return vlLancamentoMes3;
    }

    public void setVlLancamentoMes3(Number vlLancamentoMes3) {
        this.vlLancamentoMes3 = vlLancamentoMes3;
    }

    public Number getVlLancamentoMes4() {
        return vlLancamentoMes4;
    }

    public void setVlLancamentoMes4(Number vlLancamentoMes4) {
        this.vlLancamentoMes4 = vlLancamentoMes4;
    }

    public Number getVlLancamentoMes5() {
        return vlLancamentoMes5;
    }

    public void setVlLancamentoMes5(Number vlLancamentoMes5) {
        this.vlLancamentoMes5 = vlLancamentoMes5;
    }

    public Number getVlLancamentoMes6() {
        return vlLancamentoMes6;
    }

    public void setVlLancamentoMes6(Number vlLancamentoMes6) {
        this.vlLancamentoMes6 = vlLancamentoMes6;
    }

    public Number getPeLancamentoMes1() {
        return peLancamentoMes1;
    }

    public void setPeLancamentoMes1(Number peLancamentoMes1) {
        this.peLancamentoMes1 = peLancamentoMes1;
    }

    public Number getPeLancamentoMes2() {
        return peLancamentoMes2;
    }

    public void setPeLancamentoMes2(Number peLancamentoMes2) {
        this.peLancamentoMes2 = peLancamentoMes2;
    }

    public Number getPeLancamentoMes3() {
        return peLancamentoMes3;
    }

    public void setPeLancamentoMes3(Number peLancamentoMes3) {
        this.peLancamentoMes3 = peLancamentoMes3;
    }

    public Number getPeLancamentoMes4() {
        return peLancamentoMes4;
    }

    public void setPeLancamentoMes4(Number peLancamentoMes4) {
        this.peLancamentoMes4 = peLancamentoMes4;
    }

    public Number getPeLancamentoMes5() {
        return peLancamentoMes5;
    }

    public void setPeLancamentoMes5(Number peLancamentoMes5) {
        this.peLancamentoMes5 = peLancamentoMes5;
    }

    public Number getPeLancamentoMes6() {
        return peLancamentoMes6;
    }

    public void setPeLancamentoMes6(Number peLancamentoMes6) {
        this.peLancamentoMes6 = peLancamentoMes6;
    }

    public Number getVariacaoSemestreAtual() {
        return variacaoSemestreAtual;
    }

    public void setVariacaoSemestreAtual(Number variacaoSemestreAtual) {
        this.variacaoSemestreAtual = variacaoSemestreAtual;
    }

    public Number getVariacaoSemestreRealAtual() {
        return variacaoSemestreRealAtual;
    }

    public void setVariacaoSemestreRealAtual(Number variacaoSemestreRealAtual) {
        this.variacaoSemestreRealAtual = variacaoSemestreRealAtual;
    }

    public Number getVariacaoSemestreAnterior() {
        return variacaoSemestreAnterior;
    }

    public void setVariacaoSemestreAnterior(Number variacaoSemestreAnterior) {
        this.variacaoSemestreAnterior = variacaoSemestreAnterior;
    }

    public Number getVariacaoSemestreRealAnterior() {
        return variacaoSemestreRealAnterior;
    }

    public void setVariacaoSemestreRealAnterior(Number variacaoSemestreRealAnterior) {
        this.variacaoSemestreRealAnterior = variacaoSemestreRealAnterior;
    }

    /**
     * Recomputed on every call from the six numbered slots through DecimalUtil.somar with 6 as its
     * first argument; no result is cached, so setting a slot changes the next total.
     */
    public Number getVlTotalSemestre() {
        return DecimalUtil.somar(6, this.getVlLancamentoMes1(), this.getVlLancamentoMes2(), this.getVlLancamentoMes3(), this.getVlLancamentoMes4(), this.getVlLancamentoMes5(), this.getVlLancamentoMes6());
    }
    /**
     * Sums the same six slots again rather than calling getVlTotalSemestre, then passes that sum
     * to DecimalUtil.dividir together with 6 and 6; slots left at 0 still take part, since all six
     * are always passed.
     */
    public Number getVlMediaSemestre() {
        return DecimalUtil.dividir(DecimalUtil.somar(6,
                        this.getVlLancamentoMes1(),
                        this.getVlLancamentoMes2(),
                        this.getVlLancamentoMes3(),
                        this.getVlLancamentoMes4(),
                        this.getVlLancamentoMes5(),
                        this.getVlLancamentoMes6())
                , 6, 6);
    }

    public Number getPeLancamentoTotal() {
        return peLancamentoTotal;
    }

    public void setPeLancamentoTotal(Number peLancamentoTotal) {
        this.peLancamentoTotal = peLancamentoTotal;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setNmEmpresa(String nmEmpresa) {
        this.nmEmpresa = nmEmpresa;
    }

    public String getNmEmpresa() {
        return nmEmpresa;
    }

    /**
     * Joins cdEmpresa and nmEmpresa with a spaced hyphen, so code 12 gives 12, then " - ", then
     * the name; cdEmpresa must be set because toString is called on it, while a null nmEmpresa
     * comes out as the text null through string concatenation.
     */
    public String getEmpresaFormatted() {
        return cdEmpresa.toString() + " - " + nmEmpresa;
    }
}
