/*
 * Contract for checking an order before direction release.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.venda.pedido.domain.Pedido;

public interface PedidoAnaliseCriticaValidator {

    void validate(Pedido pedido);
}
