/*
 * Contract for turning an invoice item into a grouping key used to group loading items.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;

public interface AgrupadorCarregamentoItemNotaKey {

    GenericKey createKey(ItemNotaCliente itemNotaCliente);

}
