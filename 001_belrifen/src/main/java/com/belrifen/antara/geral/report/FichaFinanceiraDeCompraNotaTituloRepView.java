/*
 * Carries one serializable row of note and installment data, keyed by cdPessoa through
 * FichaFinanceiraReport and filled through setters. Its derived getters split the remaining
 * balance vlSaldo into an overdue part and an upcoming part by comparing dtVencimento with a
 * reference date. Both parts are zero when situacaoParcela is "2". Dates are printed in Joda's
 * short style. FichaFinanceiraDeCompraRepView.addItemNotaTitulo reads getValorCompra,
 * getValorAVencer and getValorVencido from each row to build its totals.
 */
package com.belrifen.antara.geral.report;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class FichaFinanceiraDeCompraNotaTituloRepView implements Serializable, FichaFinanceiraReport {
	
	private Integer cdPessoa;
	private Integer idNotaCliente;
	private Double vlUnitario;
	private String nrTitulo;
	private String sqTitulo;
	private Double vlParcela;
	private Double vlDesconto;
	private Double vlSaldo;
	private LocalDate dtEntrada;
	/**
	 * Must be set before getValorVencido, getValorAVencer or getDtVencimentoFormatted runs, since
	 * the first two call isBefore on it whenever situacaoParcela is not "2".
	 */
	protected LocalDate dtVencimento;
	private LocalDate dtPagamento;
	private String nmProduto;
	private String cdUnidadeMedida;
	private String nmCondicaoPagamento;
	private Integer idParcela;
	/**
	 * The value "2" makes both getValorVencido and getValorAVencer return 0 whatever the dates or
	 * vlSaldo hold; any other value, null included, falls through to the date test.
	 */
	protected String situacaoParcela;
	/**
	 * Reference date for the overdue/upcoming split; when it is null, getDataAtual supplies
	 * today's date instead.
	 */
	protected LocalDate dataAtual;
	
	@Override
	public Integer getCdPessoa() {
		return cdPessoa;
	}
	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}
	public String getNrTitulo() {
		return nrTitulo;
	}
	public void setNrTitulo(String nrTitulo) {
		this.nrTitulo = nrTitulo;
	}
	public String getSqTitulo() {
		return sqTitulo;
	}
	public void setSqTitulo(String sqTitulo) {
		this.sqTitulo = sqTitulo;
	}
	public Double getVlUnitario() {
		return vlUnitario;
	}
	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}
	public Double getVlDesconto() {
		return vlDesconto;
	}
	public void setVlDesconto(Double vlDesconto) {
		this.vlDesconto = vlDesconto;
	}
	public Double getVlSaldo() {
		return vlSaldo;
	}
	public void setVlSaldo(Double vlSaldo) {
		this.vlSaldo = vlSaldo;
	}
	public LocalDate getDtVencimento() {
		return dtVencimento;
	}
	public void setDtVencimento(LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}
	public LocalDate getDtPagamento() {
		return dtPagamento;
	}
	public void setDtPagamento(LocalDate dtPagamento) {
		this.dtPagamento = dtPagamento;
	}
	public void setIdNotaCliente(Integer idNotaCliente) {
		this.idNotaCliente = idNotaCliente;
	}
	public Integer getIdNotaCliente() {
		return idNotaCliente;
	}
	public Double getVlParcela() {
		return vlParcela;
	}
	public void setVlParcela(Double vlParcela) {
		this.vlParcela = vlParcela;
	}	
	public String getNmProduto() {
		return nmProduto;
	}
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	
	public String getNmCondicaoPagamento() {
		return nmCondicaoPagamento;
	}
	public void setNmCondicaoPagamento(String nmCondicaoPagamento) {
		this.nmCondicaoPagamento = nmCondicaoPagamento;
	}
	public Integer getIdParcela() {
		return idParcela;
	}
	public void setIdParcela(Integer idParcela) {
		this.idParcela = idParcela;
	}		
	public String getSituacaoParcela() {
		return situacaoParcela;
	}
	public void setSituacaoParcela(String situacaoParcela) {
		this.situacaoParcela = situacaoParcela;
	}
	
	/**
	 * When dataAtual is null, a new LocalDate for today in the default time zone is built on each
	 * call, so the reference date is read at call time.
	 */
	private LocalDate getDataAtual(){
		if(dataAtual == null){
			return new LocalDate();
		}
		
		return dataAtual;
	}
	/**
	 * Returns vlSaldo only when dtVencimento is strictly earlier than the reference date; for
	 * example, a row due one day earlier with vlSaldo 150.0 gives 150.0 here and 0 from
	 * getValorAVencer.
	 */
	public Double getValorVencido(){
		if(tituloPagoTotal()){
			return 0D;
		}
		
		// A row due exactly on the reference date is not overdue: getValorAVencer counts it as
		// upcoming.
		if(dtVencimento.isBefore(getDataAtual())){
			return vlSaldo;
		}
		return 0D;		
	}
	
	private boolean tituloPagoTotal() {
		return "2".equals(situacaoParcela);
	}
	
	/**
	 * Gives the whole installment value vlParcela, not the balance, whatever situacaoParcela
	 * holds.
	 */
	public Double getValorCompra(){
		return vlParcela;
	}
	/**
	 * Complement of getValorVencido: due on or after the reference date; vlSaldo may be null and is returned as is.
	 */
	public Double getValorAVencer(){
		if(tituloPagoTotal()){
			return 0D;
		}
		
		if(!dtVencimento.isBefore(getDataAtual())){
			return vlSaldo;
		}
		return 0D;
	}
	
	public String getDtVencimentoFormatted(){
		return DateTimeFormat.shortDate().print(dtVencimento);
	}
	
	/**
	 * Returns null when no payment date is set; otherwise prints it in the short style of the
	 * default locale.
	 */
	public String getDtPagamentoFormatted(){
		return dtPagamento == null ? null : DateTimeFormat.shortDate().print(dtPagamento);
	}
	public LocalDate getDtEntrada() {
		return dtEntrada;
	}
	public void setDtEntrada(LocalDate dtEntrada) {
		this.dtEntrada = dtEntrada;
	}
	public String getDtEntradaFormatted(){
		return DateTimeFormat.shortDate().print(dtEntrada);
	}
}
