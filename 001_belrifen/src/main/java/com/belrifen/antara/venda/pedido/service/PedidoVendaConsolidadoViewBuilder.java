/*
 * Wraps each order, together with the filter, in a PedidoVendaConsolidadoRepView, keeping the
 * input order. It returns a new list with one view per order, and an empty list when
 * CollectionsUtil.isEmpty reports the input empty.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaConsolidadoRepFilter;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaConsolidadoRepView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

@AntaraService
public class PedidoVendaConsolidadoViewBuilder {

	public List<PedidoVendaConsolidadoRepView> build(PedidoVendaConsolidadoRepFilter filter, List<Pedido> pedidos) {
		List<PedidoVendaConsolidadoRepView> result = new ArrayList<PedidoVendaConsolidadoRepView>();
		if (CollectionsUtil.isEmpty(pedidos)) {
			return result;
		}
		for (Pedido pedido : pedidos) {
			PedidoVendaConsolidadoRepView view = new PedidoVendaConsolidadoRepView(pedido, filter);
			result.add(view);
		}
		return result;
	}

	

}
