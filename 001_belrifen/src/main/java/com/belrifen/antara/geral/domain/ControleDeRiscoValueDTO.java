/*
 * Pairs a client code with a numeric value, a plain serializable holder with no logic of its own.
 */
package com.belrifen.antara.geral.domain;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ControleDeRiscoValueDTO implements Serializable {
	
	private Integer cdCliente;
	
	private Double value;
	
	public Integer getCdCliente() {
		return cdCliente;
	}
	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}
	public Double getValue() {
		return value;
	}
	public void setValue(Double value) {
		this.value = value;
	}
	
}
