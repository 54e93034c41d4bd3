/*
 * Sales-order rules for future-stock plans: the company comes from the item's order, and a plan is
 * generated only when the base rule passes and the company's parameters control the product's skin
 * state.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.pedidoVenda;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoDefinition;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class PlanoEstoqueFuturoPedidoVendaDefinition extends PlanoEstoqueFuturoDefinition<ItemPedido> {

	@Override
	protected Empresa extractEmpresa(ItemPedido itemPedido) {
		return itemPedido.getPedido().getEmpresa();
	}

	@Override
	public boolean deveGerarPlanoEstoqueFuturo(ItemPedido itemPedido) {
		// The base rule is checked first, so the parameter lookup happens only when it passes.
		if (super.deveGerarPlanoEstoqueFuturo(itemPedido)) {
			ParametroEstoqueFuturo parametroEstoqueFuturo = parametroEstoqueFuturoService.getParametroEstoqueFuturo(itemPedido.getPedido()
																															   .getEmpresa());
			return parametroEstoqueFuturo.hasEstadoPeleControle(itemPedido.getProduto().getEstadoPele());
		}
		return false;
	}

}
