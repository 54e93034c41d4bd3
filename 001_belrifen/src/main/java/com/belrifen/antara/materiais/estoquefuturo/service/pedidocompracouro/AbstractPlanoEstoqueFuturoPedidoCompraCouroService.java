/*
 * Base for the services that handle leather purchase order items. It injects the
 * planoEstoqueFuturoPedidoCompraCouroDefinition bean as a shared definition and leaves it to that
 * definition to decide whether an item should produce a future stock plan.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.pedidocompracouro;

import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.estoquefuturo.service.AbstractPlanoEstoqueFuturoService;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoDefinition;

import javax.annotation.Resource;

public abstract class AbstractPlanoEstoqueFuturoPedidoCompraCouroService extends AbstractPlanoEstoqueFuturoService<ItemPedidoCompraCouro> {

	@Resource(name = "planoEstoqueFuturoPedidoCompraCouroDefinition")
	protected PlanoEstoqueFuturoDefinition<ItemPedidoCompraCouro> definition;
	
	@Override
	protected boolean deveGerarPlanoEstoqueFuturo(ItemPedidoCompraCouro itemPedidoCompraCouro) {
		return definition.deveGerarPlanoEstoqueFuturo(itemPedidoCompraCouro);
	}
	
}
