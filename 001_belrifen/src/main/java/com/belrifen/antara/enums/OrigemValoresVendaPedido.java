/*
 * Takes order sales values from the client order or from the invoice, coded P and N, and shows
 * them through labels fetched by toString().
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum OrigemValoresVendaPedido implements EnumDomain {

	PEDIDO_CLIENTE("P", "PEDIDO_CLIENTE"),
	NOTA_FISCAL_CUSTOMER_INVOICE("N", "NOTA_FISCAL_CUSTOMER_INVOICE");

	private String value;
	private String meaning;

	private OrigemValoresVendaPedido(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
}
