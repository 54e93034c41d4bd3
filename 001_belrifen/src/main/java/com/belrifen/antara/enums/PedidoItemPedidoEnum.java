/*
 * Order level or order-item level, with no stored fields. getValue switches on the constant to
 * yield "P" or "I", and toString switches on it to yield the label for the key named after the
 * constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum PedidoItemPedidoEnum implements EnumDomain {

  PEDIDO,
  ITEM_PEDIDO;


  public String getValue() {
    switch (this) {
      case PEDIDO:
        return "P";
      case ITEM_PEDIDO:
        return "I";
      default:
        return null;
    }
  }

  @Override
  public String toString() {
  	switch (this) {
		case PEDIDO:
			return DefaultMessages.get("PEDIDO");
		case ITEM_PEDIDO:
			return DefaultMessages.get("ITEM_PEDIDO");
		default:
			return null;
	}
  }

}
