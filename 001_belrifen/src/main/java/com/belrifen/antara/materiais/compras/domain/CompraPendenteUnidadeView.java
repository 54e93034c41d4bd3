/*
 * Serializable pair of a unit-of-measure code and a pending balance quantity, both nullable
 * wrappers with plain getters and setters.
 */
package com.belrifen.antara.materiais.compras.domain;

import java.io.Serializable;

public class CompraPendenteUnidadeView implements Serializable {

	private String cdUnidadeMedida;
	private Double qtSaldo;

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Double getQtSaldo() {
		return qtSaldo;
	}

	public void setQtSaldo(Double qtSaldo) {
		this.qtSaldo = qtSaldo;
	}

}
