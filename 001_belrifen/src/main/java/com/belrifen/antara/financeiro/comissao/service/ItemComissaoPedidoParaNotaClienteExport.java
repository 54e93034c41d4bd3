/*
 * Copies the commission tiers of a sales-order item's representative commission onto the matching
 * invoice-item commission. It creates one invoice tier per order tier, with the same day range,
 * percentage and user stamp.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoItem;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoRepresentante;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoItem;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoRepresentante;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class ItemComissaoPedidoParaNotaClienteExport {

    public void export( ItemNotaClienteComissaoRepresentante itemNotaComissao, ItemPedidoComissaoRepresentante itemPedidoComissaoRepresentante) {

        // An empty tier list adds nothing, and calling twice for the same pair adds the tiers
        // again because existing ones are not checked.
        for(ItemPedidoComissaoItem itemPedidoComissaoItem : itemPedidoComissaoRepresentante.getItensPedidosComissoesItens()) {


            /**
             * Transferindo o item da comissão do pedido para a comissão do item da nota cliente.
             *
             */
            ItemNotaClienteComissaoItem itemNotaComissaoItem = new ItemNotaClienteComissaoItem();
            // The new tier points to its parent here and is added to the parent's collection
            // below, so both sides of the link are set.
            itemNotaComissaoItem.setItemNotaClienteComissaoRepresentante(itemNotaComissao);
            itemNotaComissaoItem.setNrDiasFinal(itemPedidoComissaoItem.getNrDiasFinal());
            itemNotaComissaoItem.setNrDiasInicial(itemPedidoComissaoItem.getNrDiasInicial());
            itemNotaComissaoItem.setPeComissao(itemPedidoComissaoItem.getPeComissao());
            itemNotaComissaoItem.setUsuarioStamp(itemPedidoComissaoItem.getUsuarioStamp());
            itemNotaComissao.addItemNotaClienteComissaoItem(itemNotaComissaoItem);
        }
    }
}
