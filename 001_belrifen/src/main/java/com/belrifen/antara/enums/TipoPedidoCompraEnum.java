/*
 * Tells a normal purchase order ("PC") apart from a leather purchase order ("PCC"). Each has a
 * message key for its label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoPedidoCompraEnum implements EnumDomain {

	PEDIDO_COMPRA("PC","PEDIDO_DE_COMPRA"),
	PEDIDO_COMPRA_COURO("PCC","PEDIDO_DE_COMPRA_COURO");
	
	private String value;
	private String meaning;

	private TipoPedidoCompraEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}

	/**
	 * Same key as toString, but it is resolved for the given locale.
	 */
	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
	
}
