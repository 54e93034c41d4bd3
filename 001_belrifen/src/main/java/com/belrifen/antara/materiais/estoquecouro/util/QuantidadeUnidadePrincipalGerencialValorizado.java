/*
 * Adds a valor amount to the per-unit-pair total, accumulated with the two quantities by
 * TotalizadorUnidadePrincipalGerencialValorizado. valor starts null, unlike the quantities, which
 * start at zero.
 */
package com.belrifen.antara.materiais.estoquecouro.util;

public class QuantidadeUnidadePrincipalGerencialValorizado extends QuantidadeUnidadePrincipalGerencial {
	
	private Number valor;

	public QuantidadeUnidadePrincipalGerencialValorizado(String cdUnidadeMedidaPrincipal, String cdUnidadeMedidaGerencial) {
		super(cdUnidadeMedidaPrincipal, cdUnidadeMedidaGerencial);
	}

	public Number getValor() {
		return valor;
	}

	public void setValor(Number valor) {
		this.valor = valor;
	}

}
