/*
 * Holds one client's ledger summary for a report: the client's code and corporate name, an opening
 * balance, debit and credit totals, a resulting balance and an updated balance, plus the list of
 * movement rows behind them. Each value is stored as given, and none of the totals is derived from
 * the movement list here, so keeping them in step falls to the code that fills the view.
 */
package com.belrifen.antara.financeiro.receber.domain;

import java.io.Serializable;
import java.util.List;

public class RazaoClienteReportView implements Serializable {

    private Integer cdPessoa;
    private String nmRazaoSocial;
    private Double saldoInicial;
    private Double totalDebito;
    private Double totalCredito;
    private Double totalSaldo;
    private Double saldoAtualizado;
    
    /**
     * The list reference is stored as passed, so the getter returns null until
     * setMovimentosClientes has been called.
     */
    private List<RazaoMovimentoClienteRepView> movimentosClientes;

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

    public Double getSaldoInicial() {
        return saldoInicial;
    }

    public void setSaldoInicial(Double saldoInicial) {
        this.saldoInicial = saldoInicial;
    }

    public Double getTotalDebito() {
        return totalDebito;
    }

    public void setTotalDebito(Double totalDebito) {
        this.totalDebito = totalDebito;
    }

    public Double getTotalCredito() {
        return totalCredito;
    }

    public void setTotalCredito(Double totalCredito) {
        this.totalCredito = totalCredito;
    }

    public Double getTotalSaldo() {
        return totalSaldo;
    }

    public void setTotalSaldo(Double totalSaldo) {
        this.totalSaldo = totalSaldo;
    }

    public Double getSaldoAtualizado() {
        return saldoAtualizado;
    }

    public void setSaldoAtualizado(Double saldoAtualizado) {
        this.saldoAtualizado = saldoAtualizado;
    }

    public List<RazaoMovimentoClienteRepView> getMovimentosClientes() {
        return movimentosClientes;
    }

    public void setMovimentosClientes(List<RazaoMovimentoClienteRepView> movimentosClientes) {
        this.movimentosClientes = movimentosClientes;
    }
}
