/*
 * Pairs one log text with a classification session id; the service attaches each entry to the
 * report rows whose session id is equal to it.
 */
package com.belrifen.antara.industrial.classificacao.report;

import java.io.Serializable;

public class LogClassificacaoRepView implements Serializable {
	private String txLog;
	private Integer idSessaoClassificacao;

	public String getTxLog() {
		return txLog;
	}

	public void setTxLog(String txLog) {
		this.txLog = txLog;
	}

	public Integer getIdSessaoClassificacao() {
		return idSessaoClassificacao;
	}

	public void setIdSessaoClassificacao(Integer idSessaoClassificacao) {
		this.idSessaoClassificacao = idSessaoClassificacao;
	}

}
