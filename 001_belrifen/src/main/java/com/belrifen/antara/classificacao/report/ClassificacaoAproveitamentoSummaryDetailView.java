/*
 * Serializable bean for one class row of a classification summary: class id and name, a detail id,
 * a Double, a reject flag, a package number, a classification id and two Number totals.
 * ClassificacaoAproveitamentoSummaryView uses isDescarte/isNotDescarte to split its detail rows
 * and parses the two Number totals from their text.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.enums.SimNao;

import java.io.Serializable;

public class ClassificacaoAproveitamentoSummaryDetailView implements Serializable {

	private Integer idClasseClassificacao;
	private String nmClasseClassificacao;
	private Integer idDetalheClaracteristica;
	private Double peRecorteClasseClassificacao;
	
	/**
	 * The flag has three states: SIM, NAO or null. A null flag makes both isDescarte and
	 * isNotDescarte false, so the summary view puts such a row in neither its rejects list nor its
	 * non-rejects list, yet still counts it in its overall totals.
	 */
	private SimNao isDescarte;
	
	private Integer nrPacote;
	private Integer idClassificacao;

	/**
	 * Typed as Number, but the summary view reads it through toString and Integer.parseInt, so it
	 * must hold a whole-number value: a Long 5 prints as "5" and parses, while a Double 5.0 prints
	 * as "5.0" and does not.
	 */
	private Number qtPelesNaClasse;
	private Number qtAreaNaClasse;
		
	public SimNao getIsDescarte() {
		return isDescarte;
	}
	
	public boolean  isDescarte(){
		return SimNao.SIM.equals(getIsDescarte());
	}
	
	public boolean  isNotDescarte(){
		return SimNao.NAO.equals(getIsDescarte());
	}

	public void setIsDescarte(SimNao isDescarte) {
		this.isDescarte = isDescarte;
	}

	public Integer getIdDetalheClaracteristica() {
		return idDetalheClaracteristica;
	}

	public void setIdDetalheClaracteristica(Integer idDetalheClaracteristica) {
		this.idDetalheClaracteristica = idDetalheClaracteristica;
	}

	public Integer getIdClasseClassificacao() {
		return idClasseClassificacao;
	}

	public void setIdClasseClassificacao(Integer idClasseClassificacao) {
		this.idClasseClassificacao = idClasseClassificacao;
	}

	public String getNmClasseClassificacao() {
		return nmClasseClassificacao;
	}

	public void setNmClasseClassificacao(String nmClasseClassificacao) {
		this.nmClasseClassificacao = nmClasseClassificacao;
	}

	public Double getPeRecorteClasseClassificacao() {
		return peRecorteClasseClassificacao;
	}

	public void setPeRecorteClasseClassificacao(Double peRecorteClasseClassificacao) {
		this.peRecorteClasseClassificacao = peRecorteClasseClassificacao;
	}

	public Number getQtPelesNaClasse() {
		return qtPelesNaClasse;
	}

	public void setQtPelesNaClasse(Number qtPelesNaClasse) {
		this.qtPelesNaClasse = qtPelesNaClasse;
	}

	public Number getQtAreaNaClasse() {
		return qtAreaNaClasse;
	}

	public void setQtAreaNaClasse(Number qtAreaNaClasse) {
		this.qtAreaNaClasse = qtAreaNaClasse;
	}


	public Integer getNrPacote() {
		return nrPacote;
	}

	public void setNrPacote(Integer nrPacote) {
		this.nrPacote = nrPacote;
	}

	public Integer getIdClassificacao() {
		return idClassificacao;
	}

	public void setIdClassificacao(Integer idClassificacao) {
		this.idClassificacao = idClassificacao;
	}
	
	
	
}
