/*
 * Duplicates the commission data of an order item into new instances whose ids and audit stamps
 * are cleared. The public method walks the source item's representative records and passes each
 * one to copyItemPedidoComissaoRepresentante. That method copies the record's nested commission
 * items through copyItemPedidoComissaoItem, so both levels follow the same clearing rules.
 */
package com.belrifen.antara.venda.pedido.app.desktop;

import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoItem;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoRepresentante;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemPedidoComissaoRepresentanteDuplicaService {

	/**
	 * Returns an empty list when the source item or its representative list is null. Otherwise it
	 * returns one copy per source record, in the source order.
	 */
	public List<ItemPedidoComissaoRepresentante> duplicaItemPedidoComissaoRepresentante(ItemPedido itemPedidoACopiar) {
		List<ItemPedidoComissaoRepresentante> duplicaItemPedidoComissaoRepresentantes = new ArrayList<>();

		List<ItemPedidoComissaoItem> duplicaItemPedidoComissaoItems = new ArrayList<>();

		if (itemPedidoACopiar != null && itemPedidoACopiar.getItensPedidosComissoesRepresentantes() != null) {
			for (ItemPedidoComissaoRepresentante itemPedidoComissaoRepresentanteACopiar : itemPedidoACopiar
					.getItensPedidosComissoesRepresentantes()) {

				for (ItemPedidoComissaoItem itemPedidoComissaoItemACopiar : itemPedidoComissaoRepresentanteACopiar
						.getItensPedidosComissoesItens()) {
					ItemPedidoComissaoItem itemPedidoComissaoItemCopiado = copyItemPedidoComissaoItem(
							itemPedidoComissaoItemACopiar);
					duplicaItemPedidoComissaoItems.add(itemPedidoComissaoItemCopiado);
				}
				ItemPedidoComissaoRepresentante itemPedidoComissaoRepresentanteCopiado = copyItemPedidoComissaoRepresentante(
						itemPedidoComissaoRepresentanteACopiar);
				duplicaItemPedidoComissaoRepresentantes.add(itemPedidoComissaoRepresentanteCopiado);
			}
		}

		return duplicaItemPedidoComissaoRepresentantes;
	}

	/**
	 * A null source gives a fresh empty instance rather than null. Clearing the id and both stamps
	 * leaves the copy with no identifier or audit data of its own.
	 */
	protected ItemPedidoComissaoItem copyItemPedidoComissaoItem(ItemPedidoComissaoItem itemPedidoComissaoItemACopiar) {
		ItemPedidoComissaoItem copiado = new ItemPedidoComissaoItem();

		if (itemPedidoComissaoItemACopiar != null) {
			BeanUtils.copy(itemPedidoComissaoItemACopiar, copiado);

			copiado.setDataStamp(null);
			copiado.setUsuarioStamp(null);
			copiado.setIdItemPedidoComissaoItem(null);
		}

		return copiado;
	}

	protected ItemPedidoComissaoRepresentante copyItemPedidoComissaoRepresentante(
			ItemPedidoComissaoRepresentante itemPedidoComissaoRepresentanteACopiar) {
		ItemPedidoComissaoRepresentante copiado = new ItemPedidoComissaoRepresentante();

		if (itemPedidoComissaoRepresentanteACopiar != null) {
			BeanUtils.copy(itemPedidoComissaoRepresentanteACopiar, copiado);
			copiado.setUsuarioStamp(null);
			copiado.setDataStamp(null);
			copiado.setIdItemPedidoComissaoRepresentante(null);

			List<ItemPedidoComissaoItem> itensPedidosComissoesItensCopiado = new ArrayList<>();

			// This list is whatever BeanUtils.copy set from the source. Replacing it with per-item
			// copies means a record with two items comes back with two new items, each with a null
			// id. A null list comes back as an empty one.
			if (copiado.getItensPedidosComissoesItens() != null) {
				for (ItemPedidoComissaoItem item : copiado.getItensPedidosComissoesItens()) {
					ItemPedidoComissaoItem novo = copyItemPedidoComissaoItem(item);
					itensPedidosComissoesItensCopiado.add(novo);
				}
			}

			copiado.setItensPedidosComissoesItens(itensPedidosComissoesItensCopiado);
		}

		return copiado;
	}

}
