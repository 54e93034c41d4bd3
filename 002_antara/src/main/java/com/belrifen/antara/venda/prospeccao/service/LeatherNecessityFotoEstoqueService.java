/*
 * Saves the LeatherNecessity, then takes snapshots of WIP, stock balance and purchase orders for
 * it. The snapshots run in that order, each on the saved instance, which is also returned.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessity;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class LeatherNecessityFotoEstoqueService {
  
  @Resource
  private LeatherNecessityService leatherNecessityService;
  
  @Resource private LeatherNecessitySaldoEstoqueService leatherNecessitySaldoEstoqueService;
  @Resource private LeatherNecessityPedidoCompraService leatherNecessityPedidoCompraService;
  /**
   * The named resource selects the leatherNecessityWIPNullDateService implementation of
   * LeatherNecessityWIPService.
   */
  @Resource(name="leatherNecessityWIPNullDateService") private LeatherNecessityWIPService leatherNecessityWIPService;

  /**
   * Gera uma foto das quantidades atuais de estoque realizando os devidos tratamentos do caso
   */
  @AntaraTransactional
  public LeatherNecessity geraFoto(LeatherNecessity leatherNecessity) {
    // The parameter is replaced by the instance save returns, so the snapshots and the caller work
    // with the saved object.
    leatherNecessity = leatherNecessityService.save(leatherNecessity);
    leatherNecessityWIPService.geraFotoEstoqueWIP(leatherNecessity);
    leatherNecessitySaldoEstoqueService.geraFotoEstoque(leatherNecessity);
    leatherNecessityPedidoCompraService.geraFotoPedidosCompras(leatherNecessity);
    return leatherNecessity;
  }
}
