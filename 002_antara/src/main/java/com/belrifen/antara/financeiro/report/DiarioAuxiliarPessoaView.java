/*
 * Carries one entry of the per-person auxiliary journal. The entry holds either a title amount
 * with a credit/debit flag or explicit debit and credit amounts, and the getters resolve which of
 * those feeds each column. setDebitoCredito keeps the enum and its string flag in step, and the
 * string flag alone decides the column.
 */
package com.belrifen.antara.financeiro.report;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Classe utilizada para reportar os lançamentos do relatório Diário Auxiliar por Pessoa.
 * Utiliza uma Double nulável para valor do título, e consolida a saída nos métodos
 * getVlDebito() e getVlCredito()
 * 
 * ATENÇÃO, esta classe não é uma entidade, apenas a leitura reportada
 */
public class DiarioAuxiliarPessoaView  implements Serializable{

	private Integer cdPessoa;
	private String nmPessoa;
	private LocalDate dtLancamento;
	private String nrTitulo;
	private String nrParcela;
	private String cdEventoFinanceiro;
	private String nmEventoFinanceiro;
	/**
	 * When positive, this takes precedence over vlDebito and vlCredito in the column getters.
	 */
	private Double vlTitulo;
	private Double vlDebito;
	private Double vlCredito;
	private Double vlVariacao;
	/**
	 * This is compared against "C" and "D". Any other value, or null, puts the title amount in
	 * neither column.
	 */
	private String dmCreditoDebito;
	private DebitoCredito debitoCredito;
	
	private Integer idMovimento;
	

	
	public String getNmPessoa() {
		return nmPessoa;
	}
	public void setNmPessoa(String nmPessoa) {
		this.nmPessoa = nmPessoa;
	}
	public LocalDate getDtLancamento() {
		return dtLancamento;
	}
	public void setDtLancamento(LocalDate dtLancamento) {
		this.dtLancamento = dtLancamento;
	}
	public String getNrTitulo() {
		return nrTitulo;
	}
	public void setNrTitulo(String nrTitulo) {
		this.nrTitulo = nrTitulo;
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
	public Double getVlTitulo() {
		return vlTitulo;
	}
	public void setVlTitulo(Double vlTitulo) {
		this.vlTitulo = vlTitulo;
	}
	public void setVlDebito(Double vlDebito) {
		this.vlDebito = vlDebito;
	}
	public void setVlCredito(Double vlCredito) {
		this.vlCredito = vlCredito;
	}
	public Double getVlVariacao() {
		return vlVariacao;
	}
	public void setVlVariacao(Double vlVariacao) {
		this.vlVariacao = vlVariacao;
	}
	public String getDmCreditoDebito() {
		return dmCreditoDebito;
	}
	public void setDmCreditoDebito(String dmCreditoDebito) {
		this.dmCreditoDebito = dmCreditoDebito;
	}
	
	public Double getVlLancamentoCreditoVariacao(){
		// Only credit entries report the title plus the variation. For example, 500 and 20 with
		// flag "C" give 520, and any other flag gives 0.
		return ("C".equals(this.getDmCreditoDebito()) ? DecimalUtil.somar(this.getVlTitulo(), this.getVlVariacao(),2).doubleValue() : 0D);
		
	}
	public Double getVlTituloDebito(){
		return ("D".equals(this.getDmCreditoDebito()) ? this.getVlTitulo() : 0D);
	}
	public Double getVlTituloCredito(){
		return ("C".equals(this.getDmCreditoDebito()) ? this.getVlTitulo() : 0D);
	}

	public Double getVlDebito() {
		// A positive title amount decides the column by flag, so 500 with "C" gives debit 0 and
		// credit 500. A null, zero or negative title falls back to the explicit debit value, or to
		// 0 if that is unset.
		if(vlTitulo != null && vlTitulo > 0) return getVlTituloDebito();
		return (vlDebito == null ? 0D : vlDebito);
	}
	public Double getVlCredito() {
		// Applies the same rule as getVlDebito to the credit side.
		if(vlTitulo != null && vlTitulo > 0) return getVlTituloCredito();
		return (vlCredito == null ? 0D : vlCredito);
	}
	public DebitoCredito getDebitoCredito() {
		return debitoCredito;
	}
	public void setDebitoCredito(DebitoCredito debitoCredito) {
		this.debitoCredito = debitoCredito;
		// Keeps the string flag in step with the enum, since the value getters read only the
		// string. A null argument throws NullPointerException here.
		this.setDmCreditoDebito(debitoCredito.getValue());
	}
	public Integer getIdMovimento() {
		return idMovimento;
	}
	public void setIdMovimento(Integer idMovimento) {
		this.idMovimento = idMovimento;
	}
	private String clienteFornecedor;
	public String getClienteFornecedor() {
		return clienteFornecedor;
	}
	public void setClienteFornecedor(String clienteFornecedor) {
		this.clienteFornecedor = clienteFornecedor;
	}
	public String getNrParcela() {
		return nrParcela;
	}
	public void setNrParcela(String nrParcela) {
		this.nrParcela = nrParcela;
	}
	public Integer getCdPessoa() {
		return cdPessoa;
	}
	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}
	
}
