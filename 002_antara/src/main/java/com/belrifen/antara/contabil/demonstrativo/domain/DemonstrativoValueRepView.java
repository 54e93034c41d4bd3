/*
 * Holds one demonstrativo amount and an economic-index value. getValor reads a missing amount as
 * 0.
 */
package com.belrifen.antara.contabil.demonstrativo.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class DemonstrativoValueRepView implements Serializable {

	private Double valor;
	private Double vlIndiceEconomico;

	public Double getValor() {
		return valor == null ? 0 : valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}

	public Double getVlIndiceEconomico() {
		return vlIndiceEconomico;
	}

	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		this.vlIndiceEconomico = vlIndiceEconomico;
	}

	/**
	 * Adds the given value to the current amount, with null read as 0, via DecimalUtil.somar using
	 * 2 as the last argument.
	 */
	public void setSumValor(Double valorTpDevedorCredor) {
		setValor(DecimalUtil.somar(getValor(), valorTpDevedorCredor, 2));
	}
	
}
