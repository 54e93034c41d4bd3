/*
 * Holds one row of a ledger report: person and group identity, title and installment, entry date,
 * debit/credit flag, financial event and several balance amounts. The getters for the entry value,
 * opening balance and accumulated balance turn null into 0. Because of that, getVlDebito and
 * getVlCredito can place the single entry value in either the debit or the credit column, based on
 * dmDebitoCredito. The formatted getters turn the date and the debit/credit flag into display
 * strings, and return null when the source is null.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.enums.DebitoCredito;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class RazaoMovimentoFornecedorReportView implements Serializable {

	private Integer cdPessoa;
	private String nmRazaoSocial;
	private String nrTitulo;
	private String nrParcela;
	private LocalDate dtLancamento;
	private DebitoCredito dmDebitoCredito;
	private String cdEventoFinanceiro;
	private String nmEventoFinanceiro;
	private String txObservacao;
	private Double vlSaldoInicial;

	private Integer cdGrupoPessoa;
	private String nmGrupoPessoa;
	
	private Double vlLancamento;
	
	private Double vlSaldoFinalTotal;
	private Double vlSaldoFinal;
	
	private Double vlSaldoAcumuladoFornecedor;
	
	/**
	 * Plain flag with no logic here; a new instance starts with false.
	 */
	private boolean showFirst;

	/**
	 * Returning 0 instead of null lets getVlDebito and getVlCredito unbox the value without their
	 * own null check.
	 */
	public Double getVlLancamento() {
		return vlLancamento != null ? vlLancamento.doubleValue() : 0d;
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
	 * Prints with Joda-Time's short date style for the default locale; a null date gives null
	 * rather than an empty string.
	 */
	public String getDtLancamentoFormatted() {
		return getDtLancamento() == null ? null : DateTimeFormat.shortDate().print(getDtLancamento());
	}

	public void setDtLancamento(LocalDate dtLancamento) {
		this.dtLancamento = dtLancamento;
	}

	public DebitoCredito getDmDebitoCredito() {
		return dmDebitoCredito;
	}
	
	/**
	 * Exposes the enum's getValue() string for display, or null when no flag is set.
	 */
	public String getDmDebitoCreditoValue() {
		return getDmDebitoCredito() == null ? null : getDmDebitoCredito().getValue(); 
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
	 * For example, with DEBITO and vlLancamento 150.0 this returns 150.0 while getVlCredito
	 * returns 0.0; with a null flag or a null value both return 0.0.
	 */
	public Double getVlDebito() {
		return DebitoCredito.DEBITO.equals(getDmDebitoCredito()) ? getVlLancamento().doubleValue() : 0d; 
	}

	public Double getVlCredito() {
		return DebitoCredito.CREDITO.equals(getDmDebitoCredito()) ? getVlLancamento().doubleValue() : 0d;
	}

	/**
	 * Null reads as 0, the same as getVlLancamento and getVlSaldoAcumuladoFornecedor.
	 */
	public Double getVlSaldoInicial() {
		return vlSaldoInicial != null ? vlSaldoInicial.doubleValue() : 0d;
	}

	public void setVlSaldoInicial(Double vlSaldoInicial) {
		this.vlSaldoInicial = vlSaldoInicial;
	}

	public void setVlSaldoFinalTotal(Double vlSaldoFinalTotal) {
		this.vlSaldoFinalTotal = vlSaldoFinalTotal;
	}

	/**
	 * No zero default here, unlike getVlSaldoInicial, so this returns null if the value was never
	 * set; getVlSaldoFinal behaves the same way.
	 */
	public Double getVlSaldoFinalTotal() {
		return vlSaldoFinalTotal;
	}

	public void setVlSaldoFinal(Double vlSaldoFinal) {
		this.vlSaldoFinal = vlSaldoFinal;
	}
	
	public Double getVlSaldoFinal() {
		return vlSaldoFinal;
	}

	public Double getVlSaldoAcumuladoFornecedor() {
		return vlSaldoAcumuladoFornecedor == null ? 0d : vlSaldoAcumuladoFornecedor.doubleValue();
	}

	public void setVlSaldoAcumuladoFornecedor(Double vlSaldoAcumuladoFornecedor) {
		this.vlSaldoAcumuladoFornecedor = vlSaldoAcumuladoFornecedor;
	}

	public boolean isShowFirst() {
		return showFirst;
	}

	public void setShowFirst(boolean showFirst) {
		this.showFirst = showFirst;
	}
	
}
