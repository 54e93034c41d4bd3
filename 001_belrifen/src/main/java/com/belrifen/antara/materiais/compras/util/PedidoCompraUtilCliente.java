/*
 * Works out the next sequence number for a new item of a purchase order, or for a new delivery or
 * movement of an item, by reading the last entry of the relevant list and adding one. A null or
 * empty list yields 1. The three static methods share no state.
 */
package com.belrifen.antara.materiais.compras.util;

import com.belrifen.antara.materiais.compras.domain.EntregaPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;

import java.util.List;

public class PedidoCompraUtilCliente {

	public static Integer proximaSequenciaItem( PedidoCompra pedidoCompra ) {
		
		List<ItemPedidoCompra> lista = pedidoCompra.getItensPedidosCompras();
		if ( lista == null || lista.isEmpty() ) {
			return new Integer( 1 );
		}
		
		// Only the last element is read, not the largest sequence, so the list order decides the
		// result: sequences 1, 2, 5 in that order give 6.
		ItemPedidoCompra itemPedidoCompra = lista.get( lista.size() - 1 );
				
		return new Integer( itemPedidoCompra.getSqItemPedidoCompra() + 1 );
	}

	public static Integer proximaSequenciaEntrega( ItemPedidoCompra itemPedidoCompra ) {
		
		List<EntregaPedidoCompra> lista = itemPedidoCompra.getEntregasPedidosCompras();
		if ( lista == null || lista.isEmpty() ) {
			return new Integer( 1 );
		}
		
		EntregaPedidoCompra entregaPedidoCompra = lista.get( lista.size() - 1 );
				
		return new Integer( entregaPedidoCompra.getSqEntregaPedidoCompra() + 1 );
	}
	
	public static Integer proximaSequenciaMovimento( ItemPedidoCompra itemPedidoCompra ) {
		
		List<MovtoPedidoCompra> lista = itemPedidoCompra.getMovtosPedidosCompras();
		if ( lista == null || lista.isEmpty() ) {
			return new Integer( 1 );
		}
		
		MovtoPedidoCompra movtoPedidoCompra = lista.get( lista.size() - 1 );
				
		return new Integer( movtoPedidoCompra.getSqMovtoPedidoCompra() + 1 );
	}
}
