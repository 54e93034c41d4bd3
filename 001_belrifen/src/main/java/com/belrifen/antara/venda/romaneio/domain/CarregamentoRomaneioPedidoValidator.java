/*
 * Stops a loading slip from taking an order item whose order is already closed. validaItemPedido
 * returns quietly when the route item or its order item is null, or the order is open. Otherwise
 * it throws a business exception with a translated message naming the item.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

public class CarregamentoRomaneioPedidoValidator {

    public void validaItemPedido(RoteiroItemPedido roteiroItemPedido) {
        if (roteiroItemPedido != null && roteiroItemPedido.getItemPedido() != null && roteiroItemPedido.getItemPedido().isPedidoEncerrado()) {
            I18nMessage message = I18nMessage.create();
            // The message is built as two lines: the closed-item notice, then the label and the
            // item's formatted text.
            message.concatI18n("ITEM_PEDIDO_JA_FOI_ENCERRADO").concat("\n");
            message.concatI18n("ITEM_PEDIDO").concat(": ").concat(roteiroItemPedido.getItemPedido().toFormattedString());
            throw new BusinessRuntimeInternationalizedException(message);
        }
    }


}
