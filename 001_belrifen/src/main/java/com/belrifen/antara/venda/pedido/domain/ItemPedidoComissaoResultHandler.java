/*
 * Turns a computed commission base into an ItemPedidoComissao tied to the order item given at
 * construction. Each call builds a new entity, copies the payment mode, value type, value,
 * commission and payment percentages and the representative from the base, and takes the user
 * stamp from the order item.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.venda.comissao.ComissaoBase;
import com.belrifen.antara.venda.comissao.ComissaoResultHandler;

public class ItemPedidoComissaoResultHandler implements ComissaoResultHandler {
  
  /**
   * It is fixed for the life of the handler, so one instance serves one order item only.
   */
  private final ItemPedido itemPedido;
  
  public ItemPedidoComissaoResultHandler(ItemPedido itemPedido) {
    this.itemPedido = itemPedido;
  }
  
  @Override
  public ItemPedidoComissao transformResult(ComissaoBase base ) {
    ItemPedidoComissao itemPedidoComissao = new ItemPedidoComissao();
    itemPedidoComissao.setItemPedido(itemPedido);
    itemPedidoComissao.setUsuarioStamp(itemPedido.getUsuarioStamp());
    itemPedidoComissao.setDmPagamentoComissao(base.getDmPagamentoComissao());
    itemPedidoComissao.setDmTipoValorComissao(base.getDmTipoValorComissao());
    itemPedidoComissao.setDmValorComissao(base.getDmValorComissao());
    itemPedidoComissao.setPeComissao(base.getPeComissao());
    itemPedidoComissao.setPePagamentoComissao(base.getPePagamento());
    itemPedidoComissao.setPessoaRepresentante( base.getRepresentante() );
    return itemPedidoComissao;
  }
}
