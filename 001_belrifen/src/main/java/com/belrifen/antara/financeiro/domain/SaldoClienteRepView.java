/*
 * Holds one row of the customer balance report: a customer and group, one financial entry, and the
 * balances around it. Most fields are plain get/set. The derived getters replace missing amounts
 * with 0.00 and split the entry amount into a debit column or a credit column by its DebitoCredito
 * flag. They also format the entry date for display and compute the exchange variation from the
 * current and final balances.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Essa classe representa uma visão do relatório de saldo do clientes
 */
public class SaldoClienteRepView implements Serializable {

    private Integer cdPessoa;
    private String nmRazaoSocial;
    private String nrTitulo;
    private String nrParcela;
    private LocalDate dtLancamento;
    private DebitoCredito dmDebitoCredito;
    private String cdEventoFinanceiro;
    private String nmEventoFinanceiro;
    private String txObservacao;
    /**
     * Read through getVlSaldoInicial, which turns null into 0.00.
     */
    private Double vlSaldoInicial;

     private Integer cdGrupoPessoa;

     private String nmGrupoPessoa;

    private Double vlLancamento;
    /**
     * Unlike the initial balance and the entry amount, these three balances are returned as
     * stored, so their getters may yield null.
     */
    private Double vlSaldoFinalTotal;
    private Double vlSaldoFinal;
    private Double vlSaldoAtual;


    public Double getVlLancamento() {
        // Null becomes 0.00, so getVlDebito and getVlCredito never return null.
        return vlLancamento != null ? vlLancamento : 0.00;
    }

    public void setVlLancamento(Double vlLancamento) {
        this.vlLancamento = vlLancamento;
    }

    public Integer getCdGrupoPessoa() {
        return cdGrupoPessoa;
    }

    public void setCdGrupoPessoa(Integer cdGrupoPessoa) {
        this.cdGrupoPessoa = cdGrupoPessoa;
    }

    public String getNmGrupoPessoa() {
        return nmGrupoPessoa;
    }

    public void setNmGrupoPessoa(String nmGrupoPessoa) {
        this.nmGrupoPessoa = nmGrupoPessoa;
    }

    public Integer getCdPessoa() {
        return cdPessoa;
    }

    public void setCdPessoa(Integer cdPessoa) {
        this.cdPessoa = cdPessoa;
    }

    public String getNmRazaoSocial() {
        return nmRazaoSocial;
    }

    public void setNmRazaoSocial(String nmRazaoSocial) {
        this.nmRazaoSocial = nmRazaoSocial;
    }

    public String getNrTitulo() {
        return nrTitulo;
    }

    public void setNrTitulo(String nrTitulo) {
        this.nrTitulo = nrTitulo;
    }

    public String getNrParcela() {
        return nrParcela;
    }

    public void setNrParcela(String nrParcela) {
        this.nrParcela = nrParcela;
    }

    public LocalDate getDtLancamento() {
        return dtLancamento;
    }

    /**
     * Uses Joda's short-date style for the default locale, so the same date prints differently in
     * different locales. A missing date yields null rather than an empty string.
     */
    public String getDtLancamentoFormatted() {
        return this.getDtLancamento() == null ? null : DateTimeFormat.shortDate().print(this.getDtLancamento());
    }

    public void setDtLancamento(LocalDate dtLancamento) {
        this.dtLancamento = dtLancamento;
    }

    public DebitoCredito getDmDebitoCredito() {
        return dmDebitoCredito;
    }

    public String getDmDebitoCreditoValue(){
        return this.getDmDebitoCredito() == null ? null : this.getDmDebitoCredito().getValue();
    }

    public void setDmDebitoCredito(DebitoCredito dmDebitoCredito) {
        this.dmDebitoCredito = dmDebitoCredito;
    }

    public String getCdEventoFinanceiro() {
        return cdEventoFinanceiro;
    }

    public void setCdEventoFinanceiro(String cdEventoFinanceiro) {
        this.cdEventoFinanceiro = cdEventoFinanceiro;
    }

    public String getNmEventoFinanceiro() {
        return nmEventoFinanceiro;
    }

    public void setNmEventoFinanceiro(String nmEventoFinanceiro) {
        this.nmEventoFinanceiro = nmEventoFinanceiro;
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
    }

    /**
     * Exactly one of the debit and credit columns carries the amount. For a DEBITO entry of 150.0,
     * getVlDebito is 150.0 and getVlCredito is 0.00. With a null flag both return 0.00.
     */
    public Double getVlDebito() {
        return DebitoCredito.DEBITO.equals(getDmDebitoCredito()) ? getVlLancamento() : 0.00;
    }

    public Double getVlCredito() {
        return DebitoCredito.CREDITO.equals(getDmDebitoCredito()) ? getVlLancamento() : 0.00;
    }

    public Double getVlSaldoInicial() {
        return vlSaldoInicial != null ? vlSaldoInicial : 0.00;
    }

    public void setVlSaldoInicial(Double vlSaldoInicial) {
        this.vlSaldoInicial = vlSaldoInicial;
    }

    public void setVlSaldoFinalTotal(Double vlSaldoFinalTotal) {
        this.vlSaldoFinalTotal = vlSaldoFinalTotal;
    }

    public Double getVlSaldoFinalTotal(){
        return this.vlSaldoFinalTotal;
    }

    public void setVlSaldoFinal(Double vlSaldoFinal) {
        this.vlSaldoFinal = vlSaldoFinal;
    }

    public Double getVlSaldoFinal(){
        return this.vlSaldoFinal;
    }

    public Double getVlSaldoAtual() {
        return vlSaldoAtual;
    }

    public void setVlSaldoAtual(Double vlSaldoAtual) {
        this.vlSaldoAtual = vlSaldoAtual;
    }

    /**
     * Passes the current balance, the final balance and 2 to DecimalUtil.subtrair. Both getters
     * return the raw fields, so null values reach the helper unchanged.
     */
    public Double getVlVariacaoCambial() {
        return DecimalUtil.subtrair(this.getVlSaldoAtual() , this.getVlSaldoFinal(), 2);
    }
}
