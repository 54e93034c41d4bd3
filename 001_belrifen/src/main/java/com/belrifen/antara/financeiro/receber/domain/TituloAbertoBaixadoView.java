/*
 * Carries one row of title data: identifiers, dates, parties, location and amounts, all held as
 * nullable wrapper types set by plain setters. A few getters derive display values. The Format
 * methods render dates in Joda's short style for the default locale and render the interval enum
 * as its value string. getVlVariacao computes its result on every call from the active and passive
 * amounts. Those two getters replace a null with zero and store the zero, so merely reading them
 * changes the object's state.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.enums.IntervaloEnum;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class TituloAbertoBaixadoView implements Serializable {

	/**
	 * Title and parcel numbers come in two pairs of different types: an Integer nrTituloReceber
	 * with a String nrParcelaReceber, and the Strings nrTituloFornecedor and nrParcela. Nothing
	 * here requires either pair to be filled.
	 */
	private Integer nrTituloReceber;
	private String nrParcelaReceber;
	private String nrTituloFornecedor;
	private String nrParcela;

	private LocalDate dtEmissao;
	private LocalDate dtVencimento;
	private String nmRazaoSocialPortador;
	/**
	 * Amounts are Double, so they can be null and carry binary floating-point rounding. Only
	 * getVlVariacao passes values through DecimalUtil.
	 */
	private Double vlTitulo;
	private LocalDate dtPagamento;

	private LocalDate dtEntrada;

	private Double vlSaldo;

	private Integer cdCliente;
	private String nmRazaoSocialCliente;

	private Integer cdFornecedor;
	private String nmRazaoSocialFornecedor;

	private Integer cdRepresentante;
	private String nmRazaoSocialRepresentante;

	private String nmCidade;
	private String cdUF;

	private IntervaloEnum dmIntervalo;

	private Integer nrDiasAtraso;
	private Double vlSaldoAVencer;
	private Double vlSaldoVencido;

	private Integer idTituloParcela;

	private Double vlVariacao;

	private Double vlVariacaoAtiva;
	private Double vlVariacaoPassiva;

	public Double getVlSaldoAVencer() {
		return vlSaldoAVencer;
	}
	public void setVlSaldoAVencer(Double vlSaldoAVencer) {
		this.vlSaldoAVencer = vlSaldoAVencer;
	}
	public Double getVlSaldoVencido() {
		return vlSaldoVencido;
	}
	public void setVlSaldoVencido(Double vlSaldoVencido) {
		this.vlSaldoVencido = vlSaldoVencido;
	}
	public Integer getCdCliente() {
		return cdCliente;
	}
	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}
	public String getNmRazaoSocialCliente() {
		return nmRazaoSocialCliente;
	}
	public void setNmRazaoSocialCliente(String nmRazaoSocialCliente) {
		this.nmRazaoSocialCliente = nmRazaoSocialCliente;
	}
	public Integer getCdRepresentante() {
		return cdRepresentante;
	}
	public void setCdRepresentante(Integer cdRepresentante) {
		this.cdRepresentante = cdRepresentante;
	}
	public String getNmRazaoSocialRepresentante() {
		return nmRazaoSocialRepresentante;
	}
	public void setNmRazaoSocialRepresentante(String nmRazaoSocialRepresentante) {
		this.nmRazaoSocialRepresentante = nmRazaoSocialRepresentante;
	}
	public String getNmCidade() {
		return nmCidade;
	}
	public void setNmCidade(String nmCidade) {
		this.nmCidade = nmCidade;
	}
	public String getCdUF() {
		return cdUF;
	}
	public void setCdUF(String cdUF) {
		this.cdUF = cdUF;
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
	public String getNmRazaoSocialPortador() {
		return nmRazaoSocialPortador;
	}
	public void setNmRazaoSocialPortador(String nmRazaoSocialPortador) {
		this.nmRazaoSocialPortador = nmRazaoSocialPortador;
	}
	public Double getVlTitulo() {
		return vlTitulo;
	}
	public void setVlTitulo(Double vlTitulo) {
		this.vlTitulo = vlTitulo;
	}
	public LocalDate getDtPagamento() {
		return dtPagamento;
	}
	public void setDtPagamento(LocalDate dtPagamento) {
		this.dtPagamento = dtPagamento;
	}
	public Double getVlSaldo() {
		return vlSaldo;
	}
	public void setVlSaldo(Double vlSaldo) {
		this.vlSaldo = vlSaldo;
	}
	/**
	 * Uses DateTimeFormat.shortDate(), the short style of the default locale, so the output
	 * depends on the JVM locale. Unlike getDtPagamentoFormat and getDtEntradaFormat, this method
	 * has no null branch, so the emission date is expected to be set before it is called.
	 */
	public String getDtEmissaoFormat(){
		return DateTimeFormat.shortDate().print(this.getDtEmissao());
	}
	public String getDtPagamentoFormat(){
		// A payment date may be absent. A null date yields a null string instead of reaching the
		// formatter.
		return this.getDtPagamento()==null ? null : DateTimeFormat.shortDate().print(this.getDtPagamento());
	}
	public String getDtVencimentoFormat(){
		// Uses the same short style as getDtEmissaoFormat and likewise reads the date without a
		// null check.
		return DateTimeFormat.shortDate().print(this.getDtVencimento());
	}
	public void setDmIntervalo(IntervaloEnum dmIntervalo) {
		this.dmIntervalo = dmIntervalo;
	}
	public IntervaloEnum getDmIntervalo() {
		return dmIntervalo;
	}
	/**
	 * Returns the enum's getValue() text, or null when no interval was set.
	 */
	public String getDmIntervaloFormat() {
		return this.getDmIntervalo() != null ? this.getDmIntervalo().getValue() : null;
	}
	public Integer getCdFornecedor() {
		return cdFornecedor;
	}
	public void setCdFornecedor(Integer cdFornecedor) {
		this.cdFornecedor = cdFornecedor;
	}
	public String getNmRazaoSocialFornecedor() {
		return nmRazaoSocialFornecedor;
	}
	public void setNmRazaoSocialFornecedor(String nmRazaoSocialFornecedor) {
		this.nmRazaoSocialFornecedor = nmRazaoSocialFornecedor;
	}
	public String getNrTituloFornecedor() {
		return nrTituloFornecedor;
	}
	public void setNrTituloFornecedor(String nrTituloFornecedor) {
		this.nrTituloFornecedor = nrTituloFornecedor;
	}
	public String getNrParcela() {
		return nrParcela;
	}
	public void setNrParcela(String nrParcela) {
		this.nrParcela = nrParcela;
	}
	public LocalDate getDtEntrada() {
		return dtEntrada;
	}
	public void setDtEntrada(LocalDate dtEntrada) {
		this.dtEntrada = dtEntrada;
	}
	public String getDtEntradaFormat(){
		// Uses the same null guard as getDtPagamentoFormat.
		return this.getDtEntrada()==null ? null : DateTimeFormat.shortDate().print(this.getDtEntrada());
	}
	public void setNrDiasAtraso(Integer nrDiasAtraso) {
		this.nrDiasAtraso = nrDiasAtraso;
	}
	public Integer getNrDiasAtraso() {
		return nrDiasAtraso;
	}
	public void setIdTituloParcela(Integer idTituloParcela) {
		this.idTituloParcela = idTituloParcela;
	}
	public Integer getIdTituloParcela() {
		return idTituloParcela;
	}
	public Double getVlVariacao() {
		// Recomputed on every call from getVlVariacaoAtiva() and getVlVariacaoPassiva(), so a
		// missing amount counts as 0 and is stored as 0. Both values then go to
		// DecimalUtil.subtrair with 2 as the last argument. Example: with active 10.5 and passive
		// null, passive is first set to 0.0, and subtrair receives 10.5, 0.0 and 2.
		return DecimalUtil.subtrair(getVlVariacaoAtiva(), getVlVariacaoPassiva(),2);
	}
	public void setVlVariacao(Double vlVariacao) {
		this.vlVariacao = vlVariacao;
	}
	public Double getVlVariacaoPassiva() {
		// When the field is null, the conditional assigns 0D to it and returns that value. After
		// the first read the field holds 0.0 and can no longer be told apart from an explicit
		// zero. A later setVlVariacaoPassiva(null) makes the next read zero it again.
		return vlVariacaoPassiva == null ? this.vlVariacaoPassiva = 0D : this.vlVariacaoPassiva;
	}
	public void setVlVariacaoPassiva(Double vlVariacaoPassiva) {
		this.vlVariacaoPassiva = vlVariacaoPassiva;
	}
	public Double getVlVariacaoAtiva() {
		// Applies the same lazy zeroing as getVlVariacaoPassiva, so the first read of a null value
		// stores 0.0.
		return vlVariacaoAtiva == null ? this.vlVariacaoAtiva = 0D : this.vlVariacaoAtiva;
	}
	public void setVlVariacaoAtiva(Double vlVariacaoAtiva) {
		this.vlVariacaoAtiva = vlVariacaoAtiva;
	}
}
