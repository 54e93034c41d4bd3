/*
 * Fills in getUltimoNumeroDoBanco and createKey for MaiorNumeroPedidoCache with a sequence per
 * company and year. Both the DAO lookup and the GenericKey use the company and the Pedido's nrAno,
 * so each year of a company is numbered under its own key.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.venda.pedido.dao.ControleNumeroPedidoVendaDAO;

class ControleNumeroPedidoVendaCacheSequenciaAno extends MaiorNumeroPedidoCache
{
  private ControleNumeroPedidoVendaDAO controleNumeroPedidoVendaDAO;

  public ControleNumeroPedidoVendaCacheSequenciaAno(
      ControleNumeroPedidoVendaDAO controleNumeroPedidoVendaDAO)
  {
    this.controleNumeroPedidoVendaDAO = controleNumeroPedidoVendaDAO;
  }

  protected int getUltimoNumeroDoBanco(Pedido pedido)
  {
    return this.controleNumeroPedidoVendaDAO.getLastNumber(pedido.getEmpresa(),
        pedido.getNrAno());
  }

  protected GenericKey createKey(Pedido pedido)
  {
    return new GenericKey(pedido.getEmpresa().getCdEmpresa(), pedido.getNrAno());
  }
}
