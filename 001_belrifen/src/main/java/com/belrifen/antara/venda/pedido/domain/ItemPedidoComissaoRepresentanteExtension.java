/*
 * Marker type for the commission entry's extension slot; it requires only Serializable.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.io.Serializable;

public interface ItemPedidoComissaoRepresentanteExtension extends Serializable {
  
}
