package com.belrifen.antara.geral.report;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Report row for a note on a person's financial record.
 */
public class FichaFinanceiraRepViewObservacoes implements Serializable {
	
	private Integer cdPessoa;
	private String nmUsuario;
	private String txObservacao;
	private LocalDate dtCriacao;
	/**
	 * @return the cdPessoa
	 */
	public Integer getCdPessoa() {
		return cdPessoa;
	}
	/**
	 * @param cdPessoa the cdPessoa to set
	 */
	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}
	
	/**
	 * Short-style date in the default locale. Throws if dtCriacao is null.
	 */
	public String getDtObservacao() {

		return DateTimeFormat.shortDate().print(this.getDtCriacao());
	}
	/**
	 * @return the nmUsuario
	 */
	public String getNmUsuario() {
		return nmUsuario;
	}
	/**
	 * @param nmUsuario the nmUsuario to set
	 */
	public void setNmUsuario(String nmUsuario) {
		this.nmUsuario = nmUsuario;
	}
	/**
	 * @return the txObservacao
	 */
	public String getTxObservacao() {
		return txObservacao;
	}
	/**
	 * @param txObservacao the txObservacao to set
	 */
	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}
	/**
	 * @param dtCriacao the dtCriacao to set
	 */
	public void setDtCriacao(LocalDate dtCriacao) {
		this.dtCriacao = dtCriacao;
	}
	/**
	 * @return the dtCriacao
	 */
	public LocalDate getDtCriacao() {
		return dtCriacao;
	}
}
