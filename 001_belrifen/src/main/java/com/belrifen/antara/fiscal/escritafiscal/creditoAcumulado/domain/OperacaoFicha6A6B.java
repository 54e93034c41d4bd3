/*
 * Formats one 5330 line with a base amount and a debited amount after the tag.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain;

import java.io.Serializable;

public class OperacaoFicha6A6B implements Serializable {

	private String reg = new String("5330");
	private Double vlBaseCalculo;
	private Double vlIcmsDebitado;

	public String getReg() {
		return reg;
	}

	public Double getVlBaseCalculo() {
		return vlBaseCalculo;
	}

	public void setVlBaseCalculo(Double vlBaseCalculo) {
		this.vlBaseCalculo = vlBaseCalculo;
	}

	public Double getVlIcmsDebitado() {
		return vlIcmsDebitado;
	}

	public void setVlIcmsDebitado(Double vlIcmsDebitado) {
		this.vlIcmsDebitado = vlIcmsDebitado;
	}

	/**
	 * The Doubles are appended through Double.toString. 1500.5 prints as 1500.5, 1000.0 keeps its
	 * trailing .0, and 1.0E7 appears in scientific notation. A null value prints as null.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(reg).append("|").append(vlBaseCalculo).append("|").append(vlIcmsDebitado).append("\r\n");
		return builder.toString();
	}

}
