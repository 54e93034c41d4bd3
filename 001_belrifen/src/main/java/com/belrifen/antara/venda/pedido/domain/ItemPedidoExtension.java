/*
 * Marker type for an order item's extension; it requires only Serializable.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.io.Serializable;

public interface ItemPedidoExtension extends Serializable {
  
}
