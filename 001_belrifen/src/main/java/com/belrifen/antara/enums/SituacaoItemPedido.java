/*
 * Maps the codes 0, 1, 3 and 9 to order item states whose labels come from item-specific message
 * keys translated once at class initialization; toString returns that text.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoItemPedido implements EnumDomain{
	ABERTO				("0"	, DefaultMessages.get("ITEM_PEDIDO_ABERTO")), 
	ENCERRADO			("1"	, DefaultMessages.get("ITEM_PEDIDO_ENCERRADO")),
	CANCELADO_SALDO		("3"	, DefaultMessages.get("ITEM_CANCELADO_SALDO")),
	CANCELADO			("9"	, DefaultMessages.get("ITEM_PEDIDO_CANCELADO")),
	;
	
	private String value, meaning;
	
	SituacaoItemPedido(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return meaning;
	}
	
	/* Recupera a enumeração a partir de um valor previamente armazenado */
	public static SituacaoItemPedido fromValue(String value) {
		// Scans the constants for an exact code match; because the codes skip 2 and 4 to 8, a
		// value such as "2", like null, returns null.
		for(SituacaoItemPedido situacaoItemPedido : SituacaoItemPedido.values())
			if (situacaoItemPedido.getValue().equals(value))
				return situacaoItemPedido;
		return null;
	}
}
