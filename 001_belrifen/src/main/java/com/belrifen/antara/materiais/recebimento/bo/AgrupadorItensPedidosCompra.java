/*
 * Groups purchase-order items into ItensPedidosAgrupados buckets: each item becomes a candidate
 * bucket, and the item joins an existing bucket when the list already holds an equal one. Which
 * items share a bucket depends on ItensPedidosAgrupados.equals, since contains and indexOf both
 * use it.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompraDTO;
import com.belrifen.antara.materiais.compras.domain.ValorUnitarioDTO;

import java.util.ArrayList;
import java.util.List;

public class AgrupadorItensPedidosCompra {
	public static List<ItensPedidosAgrupados> agruparItensPedidosItemNotaFornecedor(List<ItemPedidoCompraDTO> itensPedidosCompras) {
		List<ItensPedidosAgrupados> agrupados = new ArrayList<ItensPedidosAgrupados>();
		for (ItemPedidoCompraDTO itemPedidoCompraDTO : itensPedidosCompras) {
			ItensPedidosAgrupados agrupado = new ItensPedidosAgrupados();
			agrupado.setProduto(itemPedidoCompraDTO.getItemPedidoCompra().getProduto());
			agrupado.setUnidadeMedida(itemPedidoCompraDTO.getItemPedidoCompra().getUnidadeMedida());
			agrupado.setUnidadeMedidaGer(itemPedidoCompraDTO.getItemPedidoCompra().getUnidadeMedidaGer());
			// The observation text is filled with the product name as well.
			agrupado.setTxObservacao(itemPedidoCompraDTO.getItemPedidoCompra().getNmProduto());
			agrupado.setNmProduto(itemPedidoCompraDTO.getItemPedidoCompra().getNmProduto());
			IndiceEconomico indiceEconomicoItemPedido = itemPedidoCompraDTO.getItemPedidoCompra().getPedidoCompra().getIndiceEconomico();
			ValorUnitarioDTO valorUnitarioDTO = itemPedidoCompraDTO.getIndexador(indiceEconomicoItemPedido);
			// When no unit value exists for the order's index, neither the unit value nor the
			// index is set on the candidate.
			if(valorUnitarioDTO != null ) {
				agrupado.setVlUnitario(valorUnitarioDTO.getVlUnitario());
				agrupado.setIndiceEconomico(indiceEconomicoItemPedido);
			}

			if(!agrupados.contains(agrupado)) {
				agrupado.getItensPedidosComprasAgrupados().add(itemPedidoCompraDTO);
				agrupados.add(agrupado);
			}else{
				// The candidate is discarded here, so a bucket keeps the attributes of the first
				// item that created it.
				ItensPedidosAgrupados agrupadoAdicionado = agrupados.get(agrupados.indexOf(agrupado));
				agrupadoAdicionado.getItensPedidosComprasAgrupados().add(itemPedidoCompraDTO);
			}
		}
		return agrupados;
	}
}
