/*
 * Gathers order-linked cash-flow entries and passes settle, cancel and lookup requests through by
 * entry id. queryList asks the filter which of three order kinds to include and appends the DAO
 * results in a fixed order: sales, then purchases, then leather purchases. The other methods each
 * make a single call to the DAO or to the ValorFluxoBO.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.financeiro.domain.PedidoValorFluxoFilter;
import com.belrifen.antara.financeiro.fluxocaixa.bo.ValorFluxoBO;
import com.belrifen.antara.financeiro.fluxocaixa.dao.PedidoValorFluxoDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PedidoValorFluxoService {

  @Resource
  private PedidoValorFluxoDAO pedidoValorFluxoDAO;


  @Resource(name = "ValorFluxoBO")
  private ValorFluxoBO valorFluxoBO;

  public List<PedidoValorFluxoView> queryList(final PedidoValorFluxoFilter filter) {

    final List<PedidoValorFluxoView> result = new ArrayList<>();

    // Each flag is checked on its own, so any mix of flags is allowed; with none set the returned
    // list is empty.
    if (filter.showPedidoVenda()) {
      result.addAll(this.pedidoValorFluxoDAO.queryPedidoVenda(filter));
    }

    if (filter.showPedidoCompra()) {
      result.addAll(this.pedidoValorFluxoDAO.queryPedidoCompra(filter));
    }

    if (filter.showPedidoCompraCouro()) {
      result.addAll(this.pedidoValorFluxoDAO.queryPedidoCompraCouro(filter));
    }

    return result;
  }

  public void baixarFluxoById(final Integer idValorFluxo) {
    this.pedidoValorFluxoDAO.baixarFluxo(idValorFluxo);
  }

  public void cancelarFluxoById(final Integer idValorFluxo) {
    this.pedidoValorFluxoDAO.cancelarFluxo(idValorFluxo);
  }

  public ValorFluxo getValorFluxoById(final Integer idValorFluxo) {
    return this.valorFluxoBO.get(idValorFluxo);
  }

}
