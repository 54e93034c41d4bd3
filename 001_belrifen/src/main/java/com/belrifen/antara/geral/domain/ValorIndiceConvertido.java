/*
 * Serializable holder grouping an IndiceEconomico, a vlIndiceEconomico, a valor and a
 * ParametroIndexador; it only stores what callers set and computes nothing from them itself. It
 * fires no change events and, without equals or hashCode, compares by identity.
 */
package com.belrifen.antara.geral.domain;

import java.io.Serializable;

public class ValorIndiceConvertido implements Serializable {
	
	private IndiceEconomico indiceEconomico;
	
	private Double valor;
	
	private Double vlIndiceEconomico;
	
	private ParametroIndexador parametroIndexador;

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}

	public Double getValor() {
		return valor;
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

	public ParametroIndexador getParametroIndexador() {
		return parametroIndexador;
	}

	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		this.parametroIndexador = parametroIndexador;
	}

}
