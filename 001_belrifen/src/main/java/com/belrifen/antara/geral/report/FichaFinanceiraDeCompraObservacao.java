/*
 * Holds one dated free-text note with its user name, keyed by cdPessoa through
 * FichaFinanceiraReport, for the parent view's observacoes list.
 */
package com.belrifen.antara.geral.report;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class FichaFinanceiraDeCompraObservacao implements Serializable, FichaFinanceiraReport {
	
	private Integer cdPessoa;
	private String nmUsuario;
	private String txObservacao;
	private LocalDate dtCriacao;
	
	@Override
	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	/**
	 * Not a plain getter: it prints dtCriacao in Joda's short date style for the default locale,
	 * so the output changes with that locale.
	 */
	public String getDtObservacao() {
		return DateTimeFormat.shortDate().print(getDtCriacao());
	}
	public String getNmUsuario() {
		return nmUsuario;
	}
	public void setNmUsuario(String nmUsuario) {
		this.nmUsuario = nmUsuario;
	}
	public String getTxObservacao() {
		return txObservacao;
	}
	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;		
	}

	public void setDtCriacao(LocalDate dtCriacao) {
		this.dtCriacao = dtCriacao;
	}

	public LocalDate getDtCriacao() {
		return dtCriacao;
	}
}
