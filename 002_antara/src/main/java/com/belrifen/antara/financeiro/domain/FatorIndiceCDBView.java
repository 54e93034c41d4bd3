/*
 * Flat, listener-free copy of a CDB factor row that links to its application by integer id instead
 * of by object reference. Its setters just assign, so unlike FatorIndiceCDB nothing is notified
 * when values change.
 */
package com.belrifen.antara.financeiro.domain;

import java.io.Serializable;

public class FatorIndiceCDBView implements Serializable {

	/**
	 * Holds only the application id, so a view can be filled without a loaded
	 * AplicacaoFinanceiraCDB.
	 */
	private Integer idAplicacaoCDB;
	private Double percentualIndice;
	private Integer nrDiasInicial;
	private Integer nrDiasFinal;

	public FatorIndiceCDBView() {
		super();
	}

	public Integer getIdAplicacaoCDB() {
		return idAplicacaoCDB;
	}

	public void setIdAplicacaoCDB(Integer idAplicacaoCDB) {
		this.idAplicacaoCDB = idAplicacaoCDB;
	}

	public Double getPercentualIndice() {
		return percentualIndice;
	}

	public void setPercentualIndice(Double percentualIndice) {
		this.percentualIndice = percentualIndice;
	}

	public Integer getNrDiasInicial() {
		return nrDiasInicial;
	}

	public void setNrDiasInicial(Integer nrDiasInicial) {
		this.nrDiasInicial = nrDiasInicial;
	}

	public Integer getNrDiasFinal() {
		return nrDiasFinal;
	}

	public void setNrDiasFinal(Integer nrDiasFinal) {
		this.nrDiasFinal = nrDiasFinal;
	}

}
