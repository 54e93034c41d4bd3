/*
 * Builds the key used to group invoice items for loading: product code alone when the item has no
 * linked order movements, otherwise product code plus the units of measure and unit values of the
 * linked order items. createKey picks between the two shapes. The two private helpers each walk
 * the same movement list and flatten their values into one comma-joined string.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class AgrupadorCarregamentoItemNotaDefaultKey implements AgrupadorCarregamentoItemNotaKey {

    @Override
    public GenericKey createKey(ItemNotaCliente itemNotaCliente) {
        String cdProduto = itemNotaCliente.getProduto().getCdProduto();

        // An item without order movements is keyed by product only, so all such items of one
        // product share a key shape.
        if (CollectionsUtil.isNotEmpty(itemNotaCliente.getMovimentosPedidos())) {
            String cdsUnidadesMedidas = getCdsUnidadesMedidas(itemNotaCliente);
            String valoresUnitarios = getValoresUnitarios(itemNotaCliente);
            return new GenericKey(cdProduto, cdsUnidadesMedidas, valoresUnitarios);
        }

        return new GenericKey(cdProduto);
    }

    private String getCdsUnidadesMedidas(ItemNotaCliente itemNotaCliente) {
        List<String> cdsUnidadesMedidas = itemNotaCliente.getMovimentosPedidos().stream()
                .map(movimento -> movimento.getItemPedido())
                .map(itemPedido -> itemPedido.getUnidadeMedida().getCdUnidadeMedida())
                .distinct()
                .collect(Collectors.toList());
        // Sorting makes the unit part independent of movement order: units UN then KG, or KG then
        // UN, both give "KG,UN".
        Collections.sort(cdsUnidadesMedidas);
        return cdsUnidadesMedidas.stream().collect(Collectors.joining(","));

    }

    private String getValoresUnitarios(ItemNotaCliente itemNotaCliente) {
        // Values are deduplicated but not sorted, so their order follows the movements: prices 10
        // then 12 give "10,12", and the reverse order gives "12,10".
        return itemNotaCliente.getMovimentosPedidos().stream()
                .map(m -> {
                    IndiceEconomico indice = m.getItemPedido().getPedido().getIndiceEconomico();
                    // With no index on the order, any index entry of the item is used. An item
                    // with no entries adds an empty string.
                    if (indice == null) {
                        ItemPedidoIdx itemPedidoIdx = m.getItemPedido().getItensPedidosIdx().stream().findAny().orElse(null);
                        if (itemPedidoIdx != null) {
                            return itemPedidoIdx.getVlUnitario().toString();
                        }
                        return "";
                    }
                    return m.getItemPedido().getItemPedidoIdx(indice).getVlUnitario().toString();
                })
                .distinct()
                .collect(Collectors.joining(","));
    }

}
