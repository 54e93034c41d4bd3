/*
 * Carries one result line of a cutover run for a production order: the order number as text, the
 * order's situation and an error message. It has only plain field accessors, with no conversion or
 * checks.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

public class OrdemProducaoCutoverReportView implements Serializable {
	
	

	private String nrOrdemProducao;
	
	private String situacaoOrdemProducao ;
	
	/**
	 * Holds the message text for a failed order; nothing here ties it to the situation value.
	 */
	private String msgErro ;

	public String getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(String nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public String getSituacaoOrdemProducao() {
		return situacaoOrdemProducao;
	}

	public void setSituacaoOrdemProducao(String situacaoOrdemProducao) {
		this.situacaoOrdemProducao = situacaoOrdemProducao;
	}

	public String getMsgErro() {
		return msgErro;
	}

	public void setMsgErro(String msgErro) {
		this.msgErro = msgErro;
	}
	
	
	
}
