package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoRepView;

/**
 * Supplies a stock totalizer with quantities and unit codes taken from order item rows, and
 * returns the SUM policy for every bean. The factory returns an anonymous subclass that maps the
 * principal quantity and unit to the row's balance and unit code. It maps the managerial quantity
 * and unit to the row's managerial balance and managerial unit code.
 */
public abstract class ItemPedidoTotalizadorStrategy
    implements TotalizadorStrategy<ItemPedidoRepView> {
  @Override
  public AgrupadorUnidadeMedidaPolicy getPolicy(ItemPedidoRepView bean) {
    return AgrupadorUnidadeMedidaPolicy.SUM;
  }

  public static TotalizadorStrategy<ItemPedidoRepView> createForSaldoGerencialPrincipal() {
    return new ItemPedidoTotalizadorStrategy() {

      @Override
      public Number getQuantidadePrincipal(ItemPedidoRepView bean) {
        return bean.getSaldo();
      }

      @Override
      public Number getQuantidadeGerencial(ItemPedidoRepView bean) {
        return bean.getSaldoGer();
      }

      @Override
      public String getCdUnidadeMedidaPrincipal(ItemPedidoRepView bean) {
        return bean.getCdUnidadeMedida();
      }
      @Override
      public String getCdUnidadeMedidaGerencial(ItemPedidoRepView bean) {
        return bean.getCdUnidadeMedidaGer();
      }
    };
  }
}
