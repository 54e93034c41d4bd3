/*
 * Definition for leather purchase order items that works out the company an item belongs to. It
 * uses the item's own company and falls back to the parent order's company when the item has none.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.pedidocompracouro;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoDefinition;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class PlanoEstoqueFuturoPedidoCompraCouroDefinition extends PlanoEstoqueFuturoDefinition<ItemPedidoCompraCouro> {

	@Override
	protected Empresa extractEmpresa(ItemPedidoCompraCouro itemPedidoCompraCouro) {
		if (itemPedidoCompraCouro.getEmpresa() == null) {
			return itemPedidoCompraCouro.getPedidoCompraCouro().getEmpresa();
		}
		
		return itemPedidoCompraCouro.getEmpresa();
	}
	
}
