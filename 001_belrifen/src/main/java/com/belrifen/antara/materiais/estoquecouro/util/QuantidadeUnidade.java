/*
 * Holds one unit-of-measure code and a running quantity for it.
 * QuantidadeUnidadePrincipalGerencial keeps two of these, one per unit, and reads and writes them
 * through these accessors.
 */
package com.belrifen.antara.materiais.estoquecouro.util;

import java.io.Serializable;

public class QuantidadeUnidade implements Serializable{
	private String cdUnidadeMedida;
	/**
	 * Starts at zero (a Double) rather than null, so a new total already has a numeric quantity
	 * before anything is added to it.
	 */
	private Number quantidade = 0d;
	
	public QuantidadeUnidade(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Number getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Number quantidade) {
		this.quantidade = quantidade;
	}

	@Override
	public String toString() {
		return "[QuantidadeUnidade:{" +
				"cdUnidadeMedida:" + cdUnidadeMedida +
				",quantidade:" + quantidade +
				"}]";
	}
}
