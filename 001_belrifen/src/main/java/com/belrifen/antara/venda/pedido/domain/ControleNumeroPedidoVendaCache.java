/*
 * Gives the number a new Pedido should receive.
 */
package com.belrifen.antara.venda.pedido.domain;

public interface ControleNumeroPedidoVendaCache
{
  public Integer getNextValidNumber(Pedido pedido);
}
