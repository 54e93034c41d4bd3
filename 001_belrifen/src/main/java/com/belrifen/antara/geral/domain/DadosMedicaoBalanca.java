package com.belrifen.antara.geral.domain;

import com.belrifen.antara.industrial.formulacao.domain.Balanca;

import java.io.Serializable;

/**
 * Reading taken on a weighing scale: the scale used and the gross and tare weights it gave.
 */
public class DadosMedicaoBalanca implements Serializable {

	/**
	 * The fixed serialVersionUID lets older serialized forms still be read. Fields missing from
	 * the stream come back as null.
	 */
	private static final long serialVersionUID = 1L;

	private Balanca balanca;
	/**
	 * Both weights are nullable Doubles. Check both for null before unboxing, e.g. before taking
	 * net as gross minus tare (100.0 − 12.5 = 87.5).
	 */
	private Double pesoBruto;
	private Double pesoTara;

	public Balanca getBalanca() {
		return balanca;
	}

	public void setBalanca(Balanca balanca) {
		this.balanca = balanca;
	}

	public Double getPesoBruto() {
		return pesoBruto;
	}

	public void setPesoBruto(Double pesoBruto) {
		this.pesoBruto = pesoBruto;
	}

	public Double getPesoTara() {
		return pesoTara;
	}

	public void setPesoTara(Double pesoTara) {
		this.pesoTara = pesoTara;
	}
}
