/*
 * Two options coded "P" and "O", with labels resolved once at class initialization. simNao offers
 * them as a Domain, and value maps a code to a constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum RequisicaoPedidoEnum implements EnumDomain {

	REQUISICAO("P", DefaultMessages.get("REQUISICAO")),
	ORDEM_COMPRA("O", DefaultMessages.get("PEDIDO_COMPRA"));

	private String value;

	private String meaning;

	private RequisicaoPedidoEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public static Domain simNao() {
		return new Domain( 
				new RequisicaoPedidoEnum[] {REQUISICAO, ORDEM_COMPRA},
				new String[] {DefaultMessages.get("REQUISICAO"), DefaultMessages.get("PEDIDO_COMPRA")}
				);
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return meaning;
	}

	/**
	 * Only "P" gives REQUISICAO; every other argument, including null or an unknown code, gives
	 * ORDEM_COMPRA rather than null.
	 */
	public static RequisicaoPedidoEnum value(String value) {
		if ("P".equals(value)) {
			return REQUISICAO;
		} else {
			return ORDEM_COMPRA;
		}
	}

}
