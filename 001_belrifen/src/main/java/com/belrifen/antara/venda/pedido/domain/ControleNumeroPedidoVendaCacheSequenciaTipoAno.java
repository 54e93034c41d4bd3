/*
 * Fills in getUltimoNumeroDoBanco and createKey for MaiorNumeroPedidoCache with a sequence per
 * company, order type and year. Both the DAO lookup and the GenericKey use these three values.
 * createKey dereferences getTipoPedido(), so the Pedido must carry an order type.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.venda.pedido.dao.ControleNumeroPedidoVendaDAO;

class ControleNumeroPedidoVendaCacheSequenciaTipoAno extends
    MaiorNumeroPedidoCache
{
  private ControleNumeroPedidoVendaDAO controleNumeroPedidoVendaDAO;

  public ControleNumeroPedidoVendaCacheSequenciaTipoAno(
		  ControleNumeroPedidoVendaDAO controleNumeroPedidoVendaDAO)
  {
    this.controleNumeroPedidoVendaDAO = controleNumeroPedidoVendaDAO;
  }

  protected int getUltimoNumeroDoBanco(Pedido pedido)
  {
    return this.controleNumeroPedidoVendaDAO.getLastNumber(pedido.getEmpresa(),
        pedido.getTipoPedido(), pedido.getNrAno());
  }

  protected GenericKey createKey(Pedido pedido)
  {
    return new GenericKey(pedido.getEmpresa().getCdEmpresa(), pedido
        .getTipoPedido().getIdTipoPedido(), pedido.getNrAno());
  }
}
