/*
 * Raises period demand to cover confirmed orders when the company's leather necessity parameter
 * enables firm orders. Firm orders matching the step's filter are fetched and converted into the
 * product's managerial unit. For every item of the step, each period then takes the larger of its
 * current demand and the summed order quantity for the same product whose delivery date falls in
 * that period.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.enums.PeriodoSemanalMensalEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.prospeccao.dao.FirmOrderDAO;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityPeriod;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityStep;
import com.belrifen.antara.venda.prospeccao.domain.ParametroLeatherNecessity;
import com.belrifen.antara.venda.prospeccao.dto.FirmOrderDTO;
import com.belrifen.antara.venda.prospeccao.dto.FirmOrderFilter;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

/** Sevice responsável por atualizar o saldo dos pedidos firmes */
@AntaraService
public class LeatherNecessityFirmOrderService {

  @Resource FirmOrderDAO firmOrderDAO;

  @Resource FatorConversaoBO fatorConversaoBO;

  @Resource ParametroLeatherNecessityService parametroLeatherNecessityService;

  /**
   * Altera o saldo de quantidades, considerando as quantidades com data Firme
   *
   * @param step step que está sendo processada
   */
  public void atualizarQuantidadeDemanda(LeatherNecessityStep step) {
    // Parameters are read per company of the LeatherNecessity that owns the step.
    ParametroLeatherNecessity parametroLeatherNecessity =
        parametroLeatherNecessityService.get(step.getLeatherNecessity().getEmpresa());

    // A missing flag is treated like NAO, and demand is left unchanged.
    if (parametroLeatherNecessity.getConsiderarPedidosFirmes() == null
        || SimNao.NAO == parametroLeatherNecessity.getConsiderarPedidosFirmes()) {
      return;
    }

    List<FirmOrderDTO> itensPedidos = pesquisaItensPedidos(step);

    // With no firm orders, every period keeps its current demand.
    if (CollectionsUtil.isEmpty(itensPedidos)) {
      return;
    }

    for (LeatherNecessityItem leatherNecessityItem : step.getLeatherNecessityItems()) {
      descontarQuantidadePedido(leatherNecessityItem, itensPedidos);
    }
  }

  private void descontarQuantidadePedido(
      LeatherNecessityItem leatherNecessityItem, List<FirmOrderDTO> itensPedidos) {

    PeriodoSemanalMensalEnum tipoPeriodo = leatherNecessityItem.getTipoPeriodo();
    // Period matching depends on the item's period type, so each item gets its own comparator.
    LeatherNecessityPeriodEquals periodEquals = new LeatherNecessityPeriodEquals(tipoPeriodo);

    for (LeatherNecessityPeriod period : leatherNecessityItem.getLeatherNecessityPeriods()) {
      Produto produto = leatherNecessityItem.getProduto();

      Double qtPedido = 0D;
      for (FirmOrderDTO firmOrder : itensPedidos) {
        // Orders for another product, or delivered outside this period, do not count toward the
        // period.
        if (!firmOrder.getCdProduto().equals(produto.getCdProduto())
            || !periodEquals.mesmoPeriodo(firmOrder.getDtEntrega(), period.getDataReferenciaPeriodo())) {
          continue;
        }
        // Sums through DecimalUtil with 8 as its precision argument instead of plain double
        // addition.
        qtPedido = DecimalUtil.somar(8, qtPedido, firmOrder.getQtPedido());
      }
      // The demand is raised, not increased. A forecast of 100 with orders of 60 and 70 gives 130,
      // while orders totalling 50 leave 100. The current demand is unboxed, so it must be set.
      period.setQtDemand(Math.max(period.getQtDemand(), qtPedido));
    }
  }

  /**
   * Orders are queried with a filter built from the step.
   */
  private List<FirmOrderDTO> pesquisaItensPedidos(LeatherNecessityStep step) {
    List<FirmOrderDTO> itensPedidos =
        firmOrderDAO.pesquisaFirmOrders(new FirmOrderFilter(step));

    /* 
     * converte o valor de pedido caso a unidade de medida de entrega e de pedido sejam diferentes 
     * */
    for (FirmOrderDTO firmOrderDTO : itensPedidos) {
      Integer idUnidadeMedidaGerProduto = firmOrderDTO.getIdUnidadeMedidaGerProduto();
      Integer idUnidadeMedidaPedido = firmOrderDTO.getIdUnidadeMedidaPedido();
      
      // Quantities ordered in a unit other than the product's managerial one are converted in
      // place. This lets descontarQuantidadePedido sum everything in a single unit.
      if (!idUnidadeMedidaGerProduto.equals(idUnidadeMedidaPedido)) {
        Double qtPedidoConvertido =
            fatorConversaoBO.converteValores(
                idUnidadeMedidaPedido, idUnidadeMedidaGerProduto, firmOrderDTO.getQtPedido());
        firmOrderDTO.setQtPedido(qtPedidoConvertido);
      }
    }

    return itensPedidos;
  }
}
