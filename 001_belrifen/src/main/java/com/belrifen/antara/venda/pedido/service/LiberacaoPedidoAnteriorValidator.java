/*
 * Checks whether the order items being released leave behind other unselected items with the same
 * order type, customer and product but an earlier delivery date, and builds a localized warning
 * listing them. The constructor takes the full candidate list and the selected subset, and
 * validaItemPedidoMaisAntigo compares each selected item with each candidate. It returns null when
 * no earlier item is found.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoQuery;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.format.DateTimeFormat;

public class LiberacaoPedidoAnteriorValidator {

    private List<ItemPedidoQuery> itensPedidosQuery;

    private List<ItemPedidoQuery> itensPedidosQueryInUse;

    public LiberacaoPedidoAnteriorValidator(List<ItemPedidoQuery> itensPedidosQuery,
                                            List<ItemPedidoQuery> itensPedidosQueryInUse) {
        this.itensPedidosQuery = itensPedidosQuery;
        this.itensPedidosQueryInUse = itensPedidosQueryInUse;
    }


    public String validaItemPedidoMaisAntigo() {
        // Keyed by item id, so the test of whether a candidate is itself selected is a single
        // lookup, and selected items are never reported against each other.
        Map<Integer, ItemPedidoQuery> mapSelecionados = new HashMap<Integer, ItemPedidoQuery>();

        // percorre todos os itens pedidos da query que estão em questão ( validando)
        for (ItemPedidoQuery itemPedidoQuery : itensPedidosQueryInUse) {
            mapSelecionados.put(itemPedidoQuery.getIdItemPedido(), itemPedidoQuery);
        }

        // Encontra pedidos com mesmo tipo de pedido, cliente e produto e com data de entrega anterior
        Map<Integer, ItemPedidoQuery> map = new HashMap<Integer, ItemPedidoQuery>();
        // Every selected item is checked against every candidate, so the cost grows with the
        // product of the two list sizes.
        for (ItemPedidoQuery itemPedidoQuery : itensPedidosQueryInUse) {
            for (ItemPedidoQuery itemPedidoQueryFor : itensPedidosQuery) {
                // A null result means the candidate is not among the selected items, which is the
                // first condition below.
                ItemPedidoQuery itemPedidoQueryJaSelecionado = mapSelecionados
                        .get(itemPedidoQueryFor.getIdItemPedido());
                // identificar pedidos não selecionados com mesmo tipo de pedido, cliente e produto e com data de entrega anterior
                if (itemPedidoQueryJaSelecionado == null
                        && itemPedidoQueryFor.getIdItemPedido() != itemPedidoQuery.getIdItemPedido()
                        && itemPedidoQueryFor.getIdTipoPedido().equals(itemPedidoQuery.getIdTipoPedido())
                        && itemPedidoQueryFor.getCdCliente().equals(itemPedidoQuery.getCdCliente())
                        && itemPedidoQueryFor.getCdProduto().equals(itemPedidoQuery.getCdProduto())
                        && itemPedidoQueryFor.getDtEntrega().isBefore(itemPedidoQuery.getDtEntrega())
                        ) {
                    // Keying by item id removes duplicates: a candidate C delivered on the 5th
                    // that is earlier than both selected A (10th) and B (12th) appears once.
                    map.put(itemPedidoQueryFor.getIdItemPedido(), itemPedidoQueryFor);
                }
            }
        }


        StringBuilder txMsg = null;
        // HashMap values come in no defined order, so the order of entries in the message is not
        // stable.
        List<ItemPedidoQuery> list = new ArrayList<ItemPedidoQuery>(map.values());
        // When nothing matched, txMsg stays null and the method returns null instead of an empty
        // string.
        if (CollectionsUtil.isNotEmpty(list)) {

            txMsg = new StringBuilder();

            for (ItemPedidoQuery itemPedidoQuery : list) {

                // Each entry holds the header text, then the order number and the delivery date in
                // Joda's short date style for the default locale.
                txMsg.append(DefaultMessages
                        .get("EXISTE_PEDIDO_COM_DATA_DE_ENTREGA_ANTERIOR_AINDA_NAO_LIBERADO") +
                        "\n" + DefaultMessages.get("PEDIDO") + ": " + itemPedidoQuery.getNrPedido() +
                        " -  " + DefaultMessages.get("DATA_ENTREGA")
                        + ": " + DateTimeFormat.shortDate().print(itemPedidoQuery.getDtEntrega()));

            }
        }


        return txMsg == null ? null : txMsg.toString();
    }


}
