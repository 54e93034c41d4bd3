/*
 * Fills in getUltimoNumeroDoBanco and createKey for MaiorNumeroPedidoCache with one sequence per
 * company. The last number is read from the DAO by company, and the GenericKey holds only the
 * company code, so every order type and year falls under the same key.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.venda.pedido.dao.ControleNumeroPedidoVendaDAO;

class ControleNumeroPedidoVendaCacheSequencia extends MaiorNumeroPedidoCache
{
  private ControleNumeroPedidoVendaDAO controleNumeroPedidoVendaDAO;

  public ControleNumeroPedidoVendaCacheSequencia(
      ControleNumeroPedidoVendaDAO controleNumeroPedidoVendaDAO)
  {
    this.controleNumeroPedidoVendaDAO = controleNumeroPedidoVendaDAO;
  }

  protected int getUltimoNumeroDoBanco(Pedido pedido)
  {
    return this.controleNumeroPedidoVendaDAO.getLastNumber(pedido.getEmpresa());
  }

  protected GenericKey createKey(Pedido pedido)
  {
    return new GenericKey(pedido.getEmpresa().getCdEmpresa());
  }
}
