package com.belrifen.antara.venda.pedido.domain;

import java.io.Serializable;

/**
 * The base for all outside interfaces wanting to "extend" a 
 * pedido.
 */
public interface PedidoExtension extends Serializable {
}
