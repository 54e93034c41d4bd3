/*
 * Serializable bean of three values, idMedicaoPacote, sqMedicaoPele and a quantity, without the
 * change events the bindable DTOs fire.
 */
package com.belrifen.antara.industrial.medicao.dto;

import java.io.Serializable;

public class MedicaoPeleView implements Serializable{

	private Integer idMedicaoPacote;
	private Integer sqMedicaoPele;
	/**
	 * Typed as Number, so any numeric subtype can be stored and readers must convert it
	 * themselves.
	 */
	private Number qtMedicao;
	
	public Integer getIdMedicaoPacote() {
		return idMedicaoPacote;
	}
	public void setIdMedicaoPacote(Integer idMedicaoPacote) {
		this.idMedicaoPacote = idMedicaoPacote;
	}
	public Integer getSqMedicaoPele() {
		return sqMedicaoPele;
	}
	public void setSqMedicaoPele(Integer sqMedicaoPele) {
		this.sqMedicaoPele = sqMedicaoPele;
	}
	public Number getQtMedicao() {
		return qtMedicao;
	}
	public void setQtMedicao(Number qtMedicao) {
		this.qtMedicao = qtMedicao;
	}
	
}
