/*
 * Re-links one order item's movements to the items of a given supplier invoice, keeping a single
 * movement per invoice-item sequence. It selects the movements linked to an unsaved invoice item
 * or to an item of this invoice, then groups them by sequence. Each group is removed from the
 * order item, and only its last movement is added back, pointed at the invoice item with that
 * sequence. Groups whose sequence has no item on the invoice are dropped entirely.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class VinculoItemNotaFornecedorMovtoPedidoCompraComponent {

    public void atualizarVinculos(NotaFornecedor notaFornecedor, ItemPedidoCompra itemPedidoCompra) {
        // A movement is selected when its invoice item has no id yet or belongs to this invoice;
        // movements of other invoices stay as they are.
        List<MovtoPedidoCompra> movimentosNaNota = itemPedidoCompra.getMovtosPedidosCompras().stream()
                .filter(
                        m -> m.getItemNotaFornecedor() != null
                                && (
                                m.getItemNotaFornecedor().getIdItemNotaFornecedor() == null ||
                                m.getItemNotaFornecedor().getNotaFornecedor().getIdNotaFornecedor().equals(notaFornecedor.getIdNotaFornecedor()))
                )
                .collect(Collectors.toCollection(ArrayList::new));

        // Every selected movement needs a non-null sequence, since groupingBy rejects null keys;
        // lists keep the original encounter order.
        Map<Integer, List<MovtoPedidoCompra>> movtosPorSqItem = movimentosNaNota.stream()
                .collect(Collectors.groupingBy(MovtoPedidoCompra::getSqItemNotaFornecedor));

        for (Integer sqItem : movtosPorSqItem.keySet()) {
            List<MovtoPedidoCompra> movimentosPedidosDaSq = movtosPorSqItem.get(sqItem);

            itemPedidoCompra.getMovtosPedidosCompras().removeAll(movimentosPedidosDaSq);

            ItemNotaFornecedor itemNotaFornecedor = notaFornecedor.getItemNotaFornecedor(sqItem);

            if (itemNotaFornecedor != null) {
                // The last movement in encounter order survives; if movements A, B, C share
                // sequence 1, only C is re-added and relinked.
                MovtoPedidoCompra ultimoMovimento = movimentosPedidosDaSq.get(movimentosPedidosDaSq.size() - 1);
                ultimoMovimento.setItemNotaFornecedor(itemNotaFornecedor);
                itemPedidoCompra.getMovtosPedidosCompras().add(ultimoMovimento);
            }
        }
    }
}
