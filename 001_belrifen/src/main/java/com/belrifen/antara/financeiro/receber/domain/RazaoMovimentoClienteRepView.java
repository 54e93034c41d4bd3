/*
 * Describes one movement row of a client ledger and the receivable title and installment it
 * belongs to. It holds the posting date, a debit or credit marker, the financial event code and
 * name, and a free-text note. Its amounts are split into the posted value, debit, credit and a
 * balance. Values are stored as given, with no check that vlDebito or vlCredito agree with the
 * marker or that vlSaldo follows from them. The marker can be set either as the enum or as text,
 * and toString prints a short subset of the fields.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.enums.DebitoCredito;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * POJO utilizado para visão de Razão Movimento Contas a Receber: os movimentos
 * que compuseram o saldo de um cliente.
 */
public class RazaoMovimentoClienteRepView implements Serializable {

    private Integer cdPessoa;
    private Integer nrTituloReceber;
    private String nrParcelaReceber;
    private LocalDate dtLancamento;
    /**
     * Two setters write this field, and the String overload lets a caller hand in the marker's
     * text form instead of the enum.
     */
    private DebitoCredito dmDebitoCredito;
    private String cdEventoFinanceiro;
    private String nmEventoFinanceiro;
    private String txObservacao;
    private Double vlLancamento;
    private Double vlDebito;
    private Double vlCredito;
    private Double vlSaldo;

    public Integer getCdPessoa() {
        return cdPessoa;
    }

    public void setCdPessoa(Integer cdPessoa) {
        this.cdPessoa = cdPessoa;
    }

    public Integer getNrTituloReceber() {
        return nrTituloReceber;
    }

    public void setNrTituloReceber(Integer nrTituloReceber) {
        this.nrTituloReceber = nrTituloReceber;
    }

    public String getNrParcelaReceber() {
        return nrParcelaReceber;
    }

    public void setNrParcelaReceber(String nrParcelaReceber) {
        this.nrParcelaReceber = nrParcelaReceber;
    }

    public LocalDate getDtLancamento() {
        return dtLancamento;
    }

    public void setDtLancamento(LocalDate dtLancamento) {
        this.dtLancamento = dtLancamento;
    }

    public DebitoCredito getDmDebitoCredito() {
        return dmDebitoCredito;
    }

    public void setDmDebitoCredito(DebitoCredito dmDebitoCredito) {
        this.dmDebitoCredito = dmDebitoCredito;
    }

    /**
     * Converts the text through DebitoCredito.value, so that enum decides which strings are
     * accepted and what an unknown or null one yields.
     */
    public void setDmDebitoCredito(String dmDebitoCredito) {
        this.dmDebitoCredito = DebitoCredito.value(dmDebitoCredito);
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

    public Double getVlLancamento() {
        return vlLancamento;
    }

    public void setVlLancamento(Double vlLancamento) {
        this.vlLancamento = vlLancamento;
    }

    public Double getVlDebito() {
        return vlDebito;
    }

    public void setVlDebito(Double vlDebito) {
        this.vlDebito = vlDebito;
    }

    public Double getVlCredito() {
        return vlCredito;
    }

    public void setVlCredito(Double vlCredito) {
        this.vlCredito = vlCredito;
    }

    public Double getVlSaldo() {
        return vlSaldo;
    }

    public void setVlSaldo(Double vlSaldo) {
        this.vlSaldo = vlSaldo;
    }

    @Override
    public String toString() {
        // Prints only the client, title, installment, event code and balance. Dates, event name,
        // note and the posted, debit and credit amounts are left out, and a null field prints as
        // the word null.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[RazaoMovimentoClienteRepView:");
        buffer.append(" cdPessoa: ").append(this.cdPessoa);
        buffer.append(" nrTituloReceber: ").append(this.nrTituloReceber);
        buffer.append(" nrParcelaReceber: ").append(this.nrParcelaReceber);
        buffer.append(" cdEventoFinanceiro: ").append(this.cdEventoFinanceiro);
        buffer.append(" vlSaldo: ").append(this.vlSaldo);
        buffer.append("]");

        return buffer.toString();
    }
}
