/*
 * Immutable pair of a unit code and an amount; converter passes this instance to the given
 * Conversor and returns the Quantidade it produces.
 */
package com.belrifen.antara.util.compartilhado;

import java.io.Serializable;

public class Quantidade implements Serializable {

	private final String cdUnidadeMedida;
	private final Number quantidade;

	public Quantidade(String cdUnidadeMedida, Number quantidade) {
		this.cdUnidadeMedida = cdUnidadeMedida;
		this.quantidade = quantidade;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public Number getQuantidade() {
		return quantidade;
	}

	public Quantidade converter(Conversor conversor) {
		return conversor.converter(this);
	}
}
