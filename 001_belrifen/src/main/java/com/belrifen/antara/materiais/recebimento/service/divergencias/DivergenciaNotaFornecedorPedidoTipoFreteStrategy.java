/*
 * Flags a freight-type mismatch between a supplier note and each purchase order tied to it. The
 * constructor keeps the note and the set of orders, and getTipoDivergencia reports TIPO_DE_FRETE.
 * That type is what GeradorDivergenciaNotaFornecedor uses to find the company's active Divergencia
 * before it calls gerarDivergencias. gerarDivergencias compares the note's TipoFrete with each
 * order's and builds one entry per mismatching order, tagged with that Divergencia.
 */
package com.belrifen.antara.materiais.recebimento.service.divergencias;

import com.belrifen.antara.enums.DivergenciaEnum;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.recebimento.domain.Divergencia;
import com.belrifen.antara.materiais.recebimento.domain.DivergenciaNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DivergenciaNotaFornecedorPedidoTipoFreteStrategy implements DivergenciaNotaFornecedorStrategy {

    private final NotaFornecedor notaFornecedor;
    private final Set<PedidoCompra> pedidosCompras;

    public DivergenciaNotaFornecedorPedidoTipoFreteStrategy(NotaFornecedor notaFornecedor, Set<PedidoCompra> pedidosCompras) {
        this.notaFornecedor = notaFornecedor;
        this.pedidosCompras = pedidosCompras;
    }

    @Override
    public DivergenciaEnum getTipoDivergencia() {
        return DivergenciaEnum.TIPO_DE_FRETE;
    }

    @Override
    public NotaFornecedor getNotaFornecedor() {
        return this.notaFornecedor;
    }

    @Override
    public List<DivergenciaNotaFornecedor> gerarDivergencias(Divergencia divergencia) {
        List<DivergenciaNotaFornecedor> result = new ArrayList<>();
        TipoFrete tipoFrete = this.notaFornecedor.getTipoFrete();
        // When the note has no freight type, no order is checked and the list stays empty, even if
        // the orders have one.
        if (tipoFrete == null) {
            return result;
        }
        for (PedidoCompra pedidoCompra : this.pedidosCompras) {
            TipoFrete tipoFretePedido = pedidoCompra.getTipoFrete();
            // An order with no freight type counts as a mismatch, because equals on the note's
            // non-null TipoFrete against null is false.
            if (!tipoFrete.equals(tipoFretePedido)) {
                DivergenciaNotaFornecedor divergenciaNotaFornecedor = new DivergenciaNotaFornecedor();
                divergenciaNotaFornecedor.setDivergencia(divergencia);
                // A missing order freight type appears as the text "null" in the message, since a
                // null String is concatenated.
                divergenciaNotaFornecedor.setTxDivergencia("TIPO FRETE NOTA: " + tipoFrete.getNmTipoFrete() + " <> TIPO FRETE PEDIDO: " + (tipoFretePedido == null ? null : tipoFretePedido.getNmTipoFrete()));
                result.add(divergenciaNotaFornecedor);
            }
        }
        return result;
    }
}
