/*
 * Holds one flat row for a report of receivable installments with interest: amounts, interest rate
 * and value, dates, client and representative data, plus the ids needed to trace the row back to
 * its installment and economic index. The fields are plain properties with no change events and no
 * validation, so whatever is set is shown as-is. A few derived getters add display values: a
 * selection test on dmSelecionada, dates printed in Joda's short style (null when the date is
 * absent), and a combined "title-installment" label.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class TituloReceberComJurosReportView implements Serializable, CheckTableInterface {

    private Double vlRecebido;
    private Double vlSaldo;
    private Double vlSaldoAtualizado;
    private Double vlTotal;
    private Double vlTitulo;
    private String nrTitulo;
    private Double valorJuros;
    private String nrParcela;
    private Integer cdCliente;
    private LocalDate dtEmissao;
    private LocalDate dtVencimento;
    private String nmCliente;
    private Integer qntDiasParaPagamento;
    private String nmRepresentante;
    private String nmCidade;
    private String cdEstado;
    private Double txJuros;
    private LocalDate dtPagamento;
    private Integer idTituloParcelaReceber;
    /**
     * Kept alongside idTituloParcelaReceber so a selected row can be matched back to the
     * installment and to the index its values were computed with.
     */
    private Integer idIndiceEconomico;
    /**
     * Only "S" counts as selected for isSelecionada. Null or any other text means the row is not
     * selected.
     */
    private String dmSelecionada;

    public Double getTxJuros() {
        return txJuros;
    }

    public void setTxJuros(Double txJuros) {
        this.txJuros = txJuros;
    }

    public Double getVlRecebido() {
        return vlRecebido;
    }

    public void setVlRecebido(Double vlRecebido) {
        this.vlRecebido = vlRecebido;
    }

    public String getNmCidade() {
        return nmCidade;
    }

    public void setNmCidade(String nmCidade) {
        this.nmCidade = nmCidade;
    }

    public String getCdEstado() {
        return cdEstado;
    }

    public void setCdEstado(String cdEstado) {
        this.cdEstado = cdEstado;
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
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

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public LocalDate getDtVencimento() {
        return dtVencimento;
    }

    public void setDtVencimento(LocalDate dtVencimento) {
        this.dtVencimento = dtVencimento;
    }

    public Double getVlTitulo() {
        return vlTitulo;
    }

    public void setVlTitulo(Double vlTitulo) {
        this.vlTitulo = vlTitulo;
    }

    public Double getVlSaldo() {
        return vlSaldo;
    }

    public void setVlSaldo(Double vlSaldo) {
        this.vlSaldo = vlSaldo;
    }

    public Double getVlSaldoAtualizado() {
        return vlSaldoAtualizado;
    }

    public void setVlSaldoAtualizado(Double vlSaldoAtualizado) {
        this.vlSaldoAtualizado = vlSaldoAtualizado;
    }

    public Integer getQntDiasParaPagamento() {
        return qntDiasParaPagamento;
    }

    public void setQntDiasParaPagamento(Integer qntDiasParaPagamento) {
        this.qntDiasParaPagamento = qntDiasParaPagamento;
    }

    public Double getValorJuros() {
        return valorJuros;
    }

    public void setValorJuros(Double valorJuros) {
        this.valorJuros = valorJuros;
    }

    public Double getVlTotal() {
        return vlTotal;
    }

    public void setVlTotal(Double vlTotal) {
        this.vlTotal = vlTotal;
    }

    public void setNmRepresentante(String nmRepresentante) {
        this.nmRepresentante = nmRepresentante;
    }

    public String getNmRepresentante() {
        return nmRepresentante;
    }

    public void setDtPagamento(LocalDate dtPagamento) {
        this.dtPagamento = dtPagamento;
    }

    public LocalDate getDtPagamento() {
        return dtPagamento;
    }

    public void setIdTituloParcelaReceber(Integer idTituloParcelaReceber) {
        this.idTituloParcelaReceber = idTituloParcelaReceber;
    }

    public Integer getIdTituloParcelaReceber() {
        return idTituloParcelaReceber;
    }

    public void setIdIndiceEconomico(Integer idIndiceEconomico) {
        this.idIndiceEconomico = idIndiceEconomico;
    }

    public Integer getIdIndiceEconomico() {
        return idIndiceEconomico;
    }

    public void setDmSelecionada(String dmSelecionada) {
        this.dmSelecionada = dmSelecionada;
    }

    public String getDmSelecionada() {
        return dmSelecionada;
    }

    public boolean isSelecionada() {
        return "S".equals(this.getDmSelecionada());
    }

    /**
     * DateTimeFormat.shortDate() uses the default locale's short date style, so the printed text
     * changes with the locale. A missing date yields null rather than an empty string.
     */
    public String getDtPagamentoFormatted() {
        return getDtPagamento() != null ? DateTimeFormat.shortDate().print(getDtPagamento()) : null;
    }

    /**
     * Same null-safe short-style formatting, applied to the emission date.
     */
    public String getDtEmissaoFormatted() {
        return getDtEmissao() != null ? DateTimeFormat.shortDate().print(getDtEmissao()) : null;
    }

    /**
     * Same null-safe short-style formatting, applied to the due date.
     */
    public String getDtVencimentoFormatted() {
        return getDtVencimento() != null ? DateTimeFormat.shortDate().print(getDtVencimento()) : null;
    }

    /**
     * Joins the title and installment numbers with a hyphen. For example, "1234" and "2" give
     * "1234-2". A null part is not guarded and appears as the text "null", as in "1234-null".
     */
    public String getTituloFormatted() {
        return getNrTitulo() + "-" + getNrParcela();
    }
}
