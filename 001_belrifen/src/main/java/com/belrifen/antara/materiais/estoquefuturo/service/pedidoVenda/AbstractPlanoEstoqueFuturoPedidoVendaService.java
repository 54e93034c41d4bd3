package com.belrifen.antara.materiais.estoquefuturo.service.pedidoVenda;

import com.belrifen.antara.materiais.estoquefuturo.service.AbstractPlanoEstoqueFuturoService;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoDefinition;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import javax.annotation.Resource;

/**
 * Classe que pode implementar o deveGerarPlanoEstoqueFuturo de forma comum a serem usadas para Pedido de Venda.
 */
public abstract class AbstractPlanoEstoqueFuturoPedidoVendaService extends AbstractPlanoEstoqueFuturoService<ItemPedido> {

	@Resource(name = "planoEstoqueFuturoPedidoVendaDefinition")
	protected PlanoEstoqueFuturoDefinition<ItemPedido> definition;

	/**
	 * The decision is delegated to the injected definition bean, so every sales-order service
	 * shares one rule.
	 */
	@Override
	protected boolean deveGerarPlanoEstoqueFuturo(ItemPedido itemPedido) {
		return definition.deveGerarPlanoEstoqueFuturo(itemPedido);
	}

}
