/*
 * Accepts the number already set on the Pedido instead of generating one. It rejects a missing
 * number, then asks the DAO whether that number is already in use, and only after both checks
 * returns it unchanged. Each failure raises BusinessRuleException with its own message key.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.venda.pedido.dao.ControleNumeroPedidoVendaDAO;

class ControleNumeroPedidoVendaCacheManual implements
    ControleNumeroPedidoVendaCache
{
  private ControleNumeroPedidoVendaDAO controleNumeroPedidoVendaDAO;

  public ControleNumeroPedidoVendaCacheManual(
      ControleNumeroPedidoVendaDAO controleNumeroPedidoVendaDAO)
  {
    this.controleNumeroPedidoVendaDAO = controleNumeroPedidoVendaDAO;
  }

  @Override public Integer getNextValidNumber(Pedido pedido)
  {
    if (pedido.getNrPedido() == null) {
      throw new BusinessRuleException("NUMERO_DO_PEDIDO_NAO_PODE_SER_NULO",
          true);
    }
    if (this.controleNumeroPedidoVendaDAO.existeNumeroPedido(pedido
        .getNrPedido())) {
      throw new BusinessRuleException("MSG_NUMERO_PEDIDO_JA_EXISTENTE", true);
    }
    return pedido.getNrPedido();
  }
}
