/*
 * Builds the grouping key of a PedidoVolume from its volume and from the product and customer
 * order number of its order item.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;

public class InvoiceExportacaoItemKeyFactoryDefaultImpl implements InvoiceExportacaoItemKeyFactory {
	
	@Override
	public GenericKey createKey(PedidoVolume pedidoVolume) {
		Volume volume = pedidoVolume.getVolume();
		Produto produto = pedidoVolume.getRoteiroItemPedido().getItemPedido().getProduto();
		String nrPedidoCliente = pedidoVolume.getRoteiroItemPedido().getItemPedido().getNrPedidoCliente();
					
		// The key's parts are the product code, the customer order number and the volume number,
		// in that order, matching the key built inline in agrupaPedidosVolumes.
		return new GenericKey(produto.getCdProduto(), nrPedidoCliente, volume.getNrVolume());
	}
}
