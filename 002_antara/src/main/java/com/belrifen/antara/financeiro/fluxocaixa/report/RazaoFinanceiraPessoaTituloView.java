/*
 * Represents one title in the per-person ledger. It holds the title's number, installment and
 * series, the opening financial event, the issue and due dates, a note, the holder, and its title
 * and outstanding amounts. Its natural order is by title number, then series, then installment,
 * which the person view relies on when returning sorted title lists. The two formatting helpers
 * render dates in Joda's short style for the default locale.
 */
package com.belrifen.antara.financeiro.fluxocaixa.report;

import com.belrifen.antara.util.compartilhado.BasicComparator;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class RazaoFinanceiraPessoaTituloView implements Serializable, Comparable<RazaoFinanceiraPessoaTituloView> {

	private Integer cdPessoa;
	private String nmRazaoSocial;
	
	private String nrTitulo;
	private String nrParcela;
	private String nrSerie;

	private Integer idEventoFinanceiroAbertura;
	private String cdEventoFinanceiroAbertura;
	private String nmEventoFinanceiroAbertura;
	
	private LocalDate dtEmissao;
	private LocalDate dtVencimento;
	
	private String txObservacao;
	
	private Integer cdPortador;
	private String nmPortador;
	
	/**
	 * vlSaldo must be non-null for any title placed in a person's lists, because the person's
	 * balance unboxes it while summing.
	 */
	private Double vlTitulo;
	private Double vlSaldo;

	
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

	
	public String getNrSerie() {
		return nrSerie;
	}

	
	public void setNrSerie(String nrSerie) {
		this.nrSerie = nrSerie;
	}

	
	public Integer getIdEventoFinanceiroAbertura() {
		return idEventoFinanceiroAbertura;
	}

	
	public void setIdEventoFinanceiroAbertura(Integer idEventoFinanceiroAbertura) {
		this.idEventoFinanceiroAbertura = idEventoFinanceiroAbertura;
	}

	
	public String getCdEventoFinanceiroAbertura() {
		return cdEventoFinanceiroAbertura;
	}

	public void setCdEventoFinanceiroAbertura(String cdEventoFinanceiroAbertura) {
		this.cdEventoFinanceiroAbertura = cdEventoFinanceiroAbertura;
	}

	
	public String getNmEventoFinanceiroAbertura() {
		return nmEventoFinanceiroAbertura;
	}

	
	public void setNmEventoFinanceiroAbertura(String nmEventoFinanceiroAbertura) {
		this.nmEventoFinanceiroAbertura = nmEventoFinanceiroAbertura;
	}

	
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}
	
	/**
	 * Unlike getDtVencimentoFormatted, this passes the date to the formatter without a null check,
	 * so it relies on dtEmissao being set.
	 */
	public String getDtEmissaoFormatted() {
		return DateTimeFormat.shortDate().print(getDtEmissao());
	}

	
	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	
	public LocalDate getDtVencimento() {
		return dtVencimento;
	}

	/**
	 * Returns null instead of a formatted string when no due date is set.
	 */
	public String getDtVencimentoFormatted() {
		return dtVencimento != null
				? DateTimeFormat.shortDate().print(dtVencimento) 
						: null;
	}
	
	public void setDtVencimento(LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}

	
	public Integer getCdPortador() {
		return cdPortador;
	}

	
	public void setCdPortador(Integer cdPortador) {
		this.cdPortador = cdPortador;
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

	
	public String getTxObservacao() {
		return txObservacao;
	}
	
	
	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	
	/**
	 * Builds a fresh comparison key from number, series and installment, in that order, on each
	 * call. The key reads the current field values, so changing them after sorting changes the
	 * order.
	 */
	private BasicComparator createBasicComparator() {
		return new BasicComparator()
				.addValue(getNrTitulo())
				.addValue(getNrSerie())
				.addValue(getNrParcela());
	}
	

	/**
	 * Delegates to the keys of both titles. Titles sharing number, series and installment compare
	 * as 0, while equals stays identity-based.
	 */
	@Override
	public int compareTo(RazaoFinanceiraPessoaTituloView o) {
		return createBasicComparator().compareTo(o.createBasicComparator());
	}


	public String getNmPortador() {
		return nmPortador;
	}


	public void setNmPortador(String nmPortador) {
		this.nmPortador = nmPortador;
	}
	
	
	
}
