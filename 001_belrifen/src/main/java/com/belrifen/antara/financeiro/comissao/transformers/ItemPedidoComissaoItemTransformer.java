/*
 * Copies one commission band (percentage, start and end day counts, user stamp) from an
 * ItemComissaoRepresentanteInterface into a new order-item commission entity.
 */
package com.belrifen.antara.financeiro.comissao.transformers;

import com.belrifen.antara.financeiro.comissao.interfaces.ItemComissaoRepresentanteInterface;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoItem;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class ItemPedidoComissaoItemTransformer {

    /**
     * Returns a new, unlinked entity. ItemPedidoComissaoRepresentanteTransformer sets the parent
     * reference afterwards.
     */
    public ItemPedidoComissaoItem transform(ItemComissaoRepresentanteInterface rangeComissaoRepresentanteInterface){

        ItemPedidoComissaoItem itemPedidoComissaoItem = new ItemPedidoComissaoItem();
        itemPedidoComissaoItem.setPeComissao(rangeComissaoRepresentanteInterface.getPeComissao());
        itemPedidoComissaoItem.setNrDiasInicial(rangeComissaoRepresentanteInterface.getNrDiasInicial());
        itemPedidoComissaoItem.setNrDiasFinal(rangeComissaoRepresentanteInterface.getNrDiasFinal());
        itemPedidoComissaoItem.setUsuarioStamp(rangeComissaoRepresentanteInterface.getUsuarioStamp());

        return itemPedidoComissaoItem;
    }

}
