package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

/**
 * Row of a receivables-by-representative summary. Missing representative data reads as a default
 * label and code 0.
 */
public class TituloReceberPorRepresentanteView implements Serializable {

	private Number valor;

	private String nmRepresentante;

	private Integer cdRepresentante;

	/**
	 * @return the valor
	 */
	public Number getValor() {
		return valor;
	}

	/**
	 * @param valor the valor to set
	 */
	public void setValor(Number valor) {
		this.valor = valor;
	}

	/**
	 * @return the nmRepresentante
	 */
	public String getNmRepresentante() {
		// A null name is shown as the DIRETO message, so rows without a representative still get a
		// label.
		return nmRepresentante == null ? DefaultMessages.get("DIRETO") : nmRepresentante;
	}

	/**
	 * @param nmRepresentante the nmRepresentante to set
	 */
	public void setNmRepresentante(String nmRepresentante) {
		this.nmRepresentante = nmRepresentante;
	}

	/**
	 * @return the cdRepresentante
	 */
	public Integer getCdRepresentante() {
		// A null code reads as 0, so callers never unbox null; the stored field stays null.
		return cdRepresentante == null ? 0 : cdRepresentante;
	}

	/**
	 * @param cdRepresentante the cdRepresentante to set
	 */
	public void setCdRepresentante(Integer cdRepresentante) {
		this.cdRepresentante = cdRepresentante;
	}
}
