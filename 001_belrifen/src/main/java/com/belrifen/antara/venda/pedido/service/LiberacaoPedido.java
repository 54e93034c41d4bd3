/*
 * Single-method contract that receives an order to update.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.venda.pedido.domain.Pedido;

public interface LiberacaoPedido {

    void update(Pedido pedido);
}
