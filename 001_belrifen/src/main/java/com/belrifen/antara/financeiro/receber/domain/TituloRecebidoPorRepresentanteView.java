package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

/**
 * Row of a received-by-representative summary; missing representative data reads as a default
 * label and code 0.
 */
public class TituloRecebidoPorRepresentanteView implements Serializable {

	private Integer cdRepresentante;

	private String nmRepresentante;

	private Double valor;

	/**
	 * @return the nmRepresentante
	 */
	public String getNmRepresentante() {
		// A null name is shown as the DIRETO message; the field itself keeps null.
		return this.nmRepresentante == null ? DefaultMessages.get("DIRETO") : nmRepresentante;
	}

	/**
	 * @param nmRepresentante the nmRepresentante to set
	 */
	public void setNmRepresentante(String nmRepresentante) {
		this.nmRepresentante = nmRepresentante;
	}

	/**
	 * @return the valor
	 */
	public Double getValor() {
		return valor;
	}

	/**
	 * @param valor the valor to set
	 */
	public void setValor(Double valor) {
		this.valor = valor;
	}

	/**
	 * @return the cdRepresentante
	 */
	public Integer getCdRepresentante() {
		// A null code reads as 0; the stored field stays null.
		return this.cdRepresentante == null ? 0 : this.cdRepresentante;
	}

	/**
	 * @param cdRepresentante the cdRepresentante to set
	 */
	public void setCdRepresentante(Integer cdRepresentante) {
		this.cdRepresentante = cdRepresentante;
	}
}
