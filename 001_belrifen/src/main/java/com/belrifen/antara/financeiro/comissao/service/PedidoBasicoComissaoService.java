/*
 * Works out representative commissions for one order item. The item and an optional commission
 * version become a filter, the commission facade resolves the matching commissions, and each
 * result is converted into an ItemPedidoComissaoRepresentante. It follows the same filter, build
 * and transform path as the branch of NotaClienteComissaoRepresentanteService.geraComissoes that
 * does not copy from the order. It leaves out that method's nature check, base-value update and
 * version initialisation.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.financeiro.comissao.interfaces.AntaraComissaoRepresentanteInterface;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterface;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterfaceFilter;
import com.belrifen.antara.financeiro.comissao.transformers.ItemPedidoComissaoRepresentanteTransformer;
import com.belrifen.antara.financeiro.comissao.transformers.PedidoComissaoRepresentanteFilterTransfomer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoRepresentante;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PedidoBasicoComissaoService {

	@Resource(name = "comissaoRepresentanteFacade")
	protected AntaraComissaoRepresentanteInterface antaraComissaoRepresentanteInterface;

	@Resource
	protected PedidoComissaoRepresentanteFilterTransfomer pedidoComissaoRepresentanteFilterTransfomer;

	@Resource
	protected ItemPedidoComissaoRepresentanteTransformer itemPedidoComissaoRepresentanteTransformer;

	/**
	 * Returns a new mutable list on each call. When the facade yields null or an empty list, the
	 * result is an empty list, never null.
	 */
	public List<ItemPedidoComissaoRepresentante> geraComissoes(ItemPedido itemPedido, ComissaoRepresentanteVersao comissaoRepresentanteVersao) {
		List<ItemPedidoComissaoRepresentante> itemPedidoComissoesRepresentantes = new ArrayList<>();

		ComissaoRepresentanteInterfaceFilter filter = pedidoComissaoRepresentanteFilterTransfomer.transform(itemPedido,comissaoRepresentanteVersao);

		List<ComissaoRepresentanteInterface> comissoesRepresentantes = antaraComissaoRepresentanteInterface.build(filter);

		if (CollectionsUtil.isNotEmpty(comissoesRepresentantes)) {
			for (ComissaoRepresentanteInterface comissaoRepresentanteInterface : comissoesRepresentantes) {
				// Creates one order commission per facade result, kept in the facade's order.
				itemPedidoComissoesRepresentantes.add(itemPedidoComissaoRepresentanteTransformer.transform(comissaoRepresentanteInterface));
			}
		}


		return itemPedidoComissoesRepresentantes;
	}
}
