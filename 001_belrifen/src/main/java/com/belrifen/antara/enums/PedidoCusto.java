/*
 * Choice between average cost and order, stored as "0" or "1". toString looks up the meaning key
 * in DefaultMessages on every call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum  PedidoCusto implements EnumDomain {


	CUSTO_MEDIO("0", "CUSTO_MEDIO"),
	PEDIDO("1", "PEDIDO");

	private String value;
	private String meaning;

	private PedidoCusto(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}


	@Override
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}


	@Override
	public String getValue() {
		return value;
	}

}
