/*
 * Groups report rows under a key code and name, holding them in listItens together with a
 * ControleClassificacaoSummarize whose totals each row reads for its percentage denominators.
 * setSummarize stores the summary and also copies its three sums into this view's own fields, so
 * those fields match the last summary set unless a setter overwrites them afterwards.
 */
package com.belrifen.antara.industrial.qualidade.reports;

import com.belrifen.antara.industrial.qualidade.service.ControleClassificacaoSummarize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ControleClassificacaoView implements Serializable{

	
	private String cdKey;
	private String nmKey;
	
	/**
	 * Copies of the summary's sums, shown by toString; item percentages read the summary object
	 * itself, not these fields.
	 */
	private Number sumNrPontuacao          = 0.0;
	private Number sumQtPecasRecuperadas   = 0.0;
	private Number sumQtDefeitosTestes     = 0.0;
	
	/**
	 * Starts as an empty list so callers can add rows without a setter; setListItens replaces it
	 * with the caller's list.
	 */
	private List<ControleClassificacaoItemView> listItens = new ArrayList<ControleClassificacaoItemView>();
	
	private ControleClassificacaoSummarize summarize;
	

	
	/**
	 * @return the cdKey
	 */
	public String getCdKey() {
		return cdKey;
	}

	/**
	 * @param cdKey the cdKey to set
	 */
	public void setCdKey(String cdKey) {
		this.cdKey = cdKey;
	}

	/**
	 * @return the nmKey
	 */
	public String getNmKey() {
		return nmKey;
	}

	/**
	 * @param nmKey the nmKey to set
	 */
	public void setNmKey(String nmKey) {
		this.nmKey = nmKey;
	}



	public ControleClassificacaoSummarize getSummarize() {
		return summarize;
	}

	/**
	 * The summary is stored first and its sums are copied next; a null summary makes setValues
	 * throw NullPointerException when it calls getSumNrPontuacao.
	 */
	public void setSummarize(ControleClassificacaoSummarize summarize) {
		this.summarize = summarize;
		setValues(summarize);
	}

	/**
	 * @return the sumNrPontuacao
	 */
	public Number getSumNrPontuacao() {
		return sumNrPontuacao;
	}

	/**
	 * @param sumNrPontuacao the sumNrPontuacao to set
	 */
	public void setSumNrPontuacao(Number sumNrPontuacao) {
		this.sumNrPontuacao = sumNrPontuacao;
	}

	/**
	 * @return the sumQtPecasRecuperadas
	 */
	public Number getSumQtPecasRecuperadas() {
		return sumQtPecasRecuperadas;
	}

	/**
	 * @param sumQtPecasRecuperadas the sumQtPecasRecuperadas to set
	 */
	public void setSumQtPecasRecuperadas(Number sumQtPecasRecuperadas) {
		this.sumQtPecasRecuperadas = sumQtPecasRecuperadas;
	}

	/**
	 * @return the sumQtDefeitosTestes
	 */
	public Number getSumQtDefeitosTestes() {
		return sumQtDefeitosTestes;
	}

	/**
	 * @param sumQtDefeitosTestes the sumQtDefeitosTestes to set
	 */
	public void setSumQtDefeitosTestes(Number sumQtDefeitosTestes) {
		this.sumQtDefeitosTestes = sumQtDefeitosTestes;
	}

	/**
	 * @return the listItens
	 */
	public List<ControleClassificacaoItemView> getListItens() {
		return listItens;
	}

	/**
	 * @param listItens the listItens to set
	 */
	public void setListItens(List<ControleClassificacaoItemView> listItens) {
		this.listItens = listItens;
	}

	
	@Override
	public String toString() {
		StringBuffer buffer =   new StringBuffer();
		buffer.append("[ControleClassificacaoView:");
		buffer.append(" cdKey: ");
		buffer.append(cdKey);
		buffer.append(" nmKey: ");
		buffer.append(nmKey);
		buffer.append(" sumNrPontuacao: ");
		buffer.append(this.sumNrPontuacao);
		buffer.append(" sumQtPecasRecuperadas: ");
		buffer.append(this.sumQtPecasRecuperadas);
		buffer.append(" sumQtDefeitosTestes: ");
		buffer.append(this.sumQtDefeitosTestes);
		buffer.append("]");
		return buffer.toString();
	}
	

	/**
	 * Overwrites all three sums at once, discarding values set earlier through the individual
	 * setters.
	 */
	private void setValues(ControleClassificacaoSummarize summarize) {
		this.setSumNrPontuacao(summarize.getSumNrPontuacao());
		this.setSumQtPecasRecuperadas(summarize.getSumQtPecasRecuperadas());
		this.setSumQtDefeitosTestes(summarize.getSumQtDefeitosTestes());
	}

	
	
}
