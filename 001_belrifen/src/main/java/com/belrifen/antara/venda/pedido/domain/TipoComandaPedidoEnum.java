/*
 * Lists the five order command types; each constant uses one string as both its stored value and
 * its message key.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Enum que descreve o tipo da comanda
 */
public enum TipoComandaPedidoEnum implements EnumDomain {

	PRE_PEDIDO("PRE_PEDIDO", "PRE_PEDIDO"),
	PEDIDO("PEDIDO", "PEDIDO"),
	CANCELA_PEDIDO("CANCELA_PEDIDO", "CANCELA_PEDIDO"),
	EXCLUSAO_PRE_PEDIDO("EXCLUSAO_PRE_PEDIDO", "EXCLUSAO_PRE_PEDIDO"),
	EXCLUSAO_PEDIDO("EXCLUSAO_PEDIDO", "EXCLUSAO_PEDIDO");

	private final String value;
	private final String meaning;

	TipoComandaPedidoEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Returns the localized text DefaultMessages gives for the meaning key, while getValue
		// returns the raw code.
		return DefaultMessages.get(meaning);
	}
}
