/*
 * Serves as a flat, serializable row bean for invoice-entry movements, with stored numeric values
 * and dates. The date getters return text in Joda's short date style, or null when no date is set.
 * The movement type getter returns the enum's text for the locale set on the bean, or for the JVM
 * default locale when none is set. For the dates and the movement type, the getters return String
 * while the setters take LocalDate or the enum. Under java.beans rules, such a pair does not form
 * one read-write property.
 */
package com.belrifen.antara.materiais.recebimento.report;

import com.belrifen.antara.enums.TipoMovimentoFaturaEntrada;

import java.io.Serializable;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@SuppressWarnings("serial")
public class FaturaEntradaView implements Serializable {

	/* Propriedades de Faturas de Entrada */
	
	private Integer idFaturaEntrada;
	private Integer nrFatura;
	/**
	 * Stored as LocalDate but exposed only as formatted text by getDtEncerramento.
	 */
	private LocalDate dtEncerramento;
	private LocalDate dtMovimento;
	private Integer idMovtoFaturaEntrada;
	private TipoMovimentoFaturaEntrada dmTipoMovimento;
	private String notaFornecedor;
	private Double quantidade;
	private Double vlNacional;
	private Double vlEstrangeiro;
	/**
	 * Both totals are stored exactly as set. Nothing here derives them from quantidade and the
	 * unit values.
	 */
	private Double vlTotalNacional;
	private Double vlTotalEstrangeiro;	
	private LocalDate dtPagamento;

	/* Propriedades de usuário para impressão de dados*/
	private Locale locale;
	
	/**
	 * The supplier name and the note text are plain pass-through values.
	 */
	private String nmFornecedor;
	
	private String txObservacao;
	
	public Integer getIdFaturaEntrada() {
		return idFaturaEntrada;
	}
	public void setIdFaturaEntrada(Integer idFaturaEntrada) {
		this.idFaturaEntrada = idFaturaEntrada;
	}
	public Integer getNrFatura() {
		return nrFatura;
	}
	public void setNrFatura(Integer nrFatura) {
		this.nrFatura = nrFatura;
	}
	public String getDtEncerramento() {
		if (this.dtEncerramento != null) {
			// The short style comes from the formatter's default locale, that is the JVM default,
			// not the locale field of this bean.
			return DateTimeFormat.shortDate().print(this.dtEncerramento);
		}	
		return null;
	}
	public void setDtEncerramento(LocalDate dtEncerramento) {
		this.dtEncerramento = dtEncerramento;
	}
	public String getDtMovimento() {
		if (this.dtMovimento != null) {
			return DateTimeFormat.shortDate().print(this.dtMovimento);
		}
		return null;
	}
	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}
	public Integer getIdMovtoFaturaEntrada() {
		return idMovtoFaturaEntrada;
	}
	public void setIdMovtoFaturaEntrada(Integer idMovtoFaturaEntrada) {
		this.idMovtoFaturaEntrada = idMovtoFaturaEntrada;
	}
	public String getDmTipoMovimento() {
		// Requires dmTipoMovimento to be set before this is called. The locale field is read only
		// here, and a null locale falls back to Locale.getDefault().
		return this.dmTipoMovimento.toString(this.locale != null ? this.locale : Locale.getDefault());
	}
	public void setDmTipoMovimento(TipoMovimentoFaturaEntrada dmTipoMovimento) {
		this.dmTipoMovimento = dmTipoMovimento;
	}
	public String getNotaFornecedor() {
		return notaFornecedor;
	}
	public void setNotaFornecedor(String notaFornecedor) {
		this.notaFornecedor = notaFornecedor;
	}
	public Double getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}
	public Double getVlNacional() {
		return vlNacional;
	}
	public void setVlNacional(Double vlNacional) {
		this.vlNacional = vlNacional;
	}
	public Double getVlEstrangeiro() {
		return vlEstrangeiro;
	}
	public void setVlEstrangeiro(Double vlEstrangeiro) {
		this.vlEstrangeiro = vlEstrangeiro;
	}	
	public String getDtPagamento() {
		if (this.dtPagamento != null) {
			// Same rule as the other date getters: a null date yields null rather than an empty
			// string.
			return DateTimeFormat.shortDate().print(this.dtPagamento);
		}
		return null;
	}
	public void setDtPagamento(LocalDate dtPagamento) {
		this.dtPagamento = dtPagamento;
	}
	/**
	 * Write-only property, with no getter; it affects only the text returned by
	 * getDmTipoMovimento.
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}
	
	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}
	public String getNmFornecedor() {
		return nmFornecedor;
	}
	public void setVlTotalNacional(Double vlTotalNacional) {
		this.vlTotalNacional = vlTotalNacional;
	}
	public Double getVlTotalNacional() {
		return vlTotalNacional;
	}
	public void setVlTotalEstrangeiro(Double vlTotalEstrangeiro) {
		this.vlTotalEstrangeiro = vlTotalEstrangeiro;
	}
	public Double getVlTotalEstrangeiro() {
		return vlTotalEstrangeiro;
	}
	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}
	public String getTxObservacao() {
		return txObservacao;
	}

	
}
