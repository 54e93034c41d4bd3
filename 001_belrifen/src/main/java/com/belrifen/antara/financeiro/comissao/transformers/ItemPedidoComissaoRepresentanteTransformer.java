/*
 * Turns a ComissaoRepresentanteInterface into an order-item representative commission entity
 * marked automatic. The payment mode is taken from the commission version. Each band is converted
 * with the injected ItemPedidoComissaoItemTransformer, linked back to the header and added to it.
 * Unlike the invoice version, it sets no representative.
 */
package com.belrifen.antara.financeiro.comissao.transformers;

import com.belrifen.antara.enums.AutomaticoManual;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterface;
import com.belrifen.antara.financeiro.comissao.interfaces.ItemComissaoRepresentanteInterface;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoItem;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoRepresentante;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ItemPedidoComissaoRepresentanteTransformer {

    /**
     * Injected by the container and used once for each band.
     */
    @Resource
    public ItemPedidoComissaoItemTransformer rangeTransformer;

    public ItemPedidoComissaoRepresentante transform(ComissaoRepresentanteInterface comissaoRepresentanteInterface){

        ItemPedidoComissaoRepresentante itemPedidoComissaoRepresentante = new ItemPedidoComissaoRepresentante();
        itemPedidoComissaoRepresentante.setAutomaticoManual(AutomaticoManual.AUTOMATICO);

        ComissaoRepresentanteVersao comissaoRepresentanteVersao = comissaoRepresentanteInterface.getComissaoRepresentanteVersao();
        itemPedidoComissaoRepresentante.setComissaoRepresentanteVersao(comissaoRepresentanteVersao);
        // The version must be non-null because its payment mode is read here.
        itemPedidoComissaoRepresentante.setModalidadePagamento(comissaoRepresentanteVersao.getModalidadePagamento());
        itemPedidoComissaoRepresentante.setDmTipoValorComissao(comissaoRepresentanteInterface.getDmTipoValorComissao());
        itemPedidoComissaoRepresentante.setUsuarioStamp(comissaoRepresentanteInterface.getUsuarioStamp());

        // There is no empty check here, so the band list must be non-null. A
        // ComissaoRepresentanteImpl built by ComissaoCompanhiaDTOTransformer always carries
        // exactly one band.
        for (ItemComissaoRepresentanteInterface rangeComissaoRepresentanteInterface: comissaoRepresentanteInterface.getItensComissoesRepresentantes()){

            ItemPedidoComissaoItem itemPedidoComissaoItem = rangeTransformer.transform(rangeComissaoRepresentanteInterface);
            // Linking each band to the header before adding it keeps both sides of the relation
            // consistent.
            itemPedidoComissaoItem.setItemPedidoComissaoRepresentante(itemPedidoComissaoRepresentante);
            itemPedidoComissaoRepresentante.addItemPedidoComissaoItem(itemPedidoComissaoItem);

        }

        return itemPedidoComissaoRepresentante;
    }

}
