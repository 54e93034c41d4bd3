/*
 * Serializable holder for a weighing number, a mixture number and an effective date, carried
 * between callers through plain getters and setters; it does no checks, so any field may be null.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class VerificaPesagemMisturaDTO implements Serializable {
	
	private Integer nrPesagem;
	private Integer nrMistura;
	private LocalDate dtEfetivacao;
	
	public Integer getNrPesagem() {
		return nrPesagem;
	}
	
	public void setNrPesagem(Integer nrPesagem) {
		this.nrPesagem = nrPesagem;
	}
	
	public Integer getNrMistura() {
		return nrMistura;
	}
	
	public void setNrMistura(Integer nrMistura) {
		this.nrMistura = nrMistura;
	}
	
	public LocalDate getDtEfetivacao() {
		return dtEfetivacao;
	}
	
	public void setDtEfetivacao(LocalDate dtEfetivacao) {
		this.dtEfetivacao = dtEfetivacao;
	}

}
