/*
 * Offers three date choices for order-item listings; each constant stores a single-letter code
 * returned by getValue() and a message key that toString() passes to DefaultMessages for display.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ItemPedidoPorDataEntregaTipoDataEnum implements EnumDomain {

	DATA_CONFIRMACAO("C", "DATA_CONFIRMACAO"),
	DATA_ENTREGA("E", "DATA_ENTREGA"),
	DATA_EMISSAO_ROMANEIO("R", "DATA_EMISSAO_ROMANEIO");

	private String value;
	private String meaning;

	private ItemPedidoPorDataEntregaTipoDataEnum(String value, String meaning) {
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
