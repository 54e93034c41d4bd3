/*
 * Recomputes an order's situation code from its items by running each status changer registered in
 * the constructor that reports it applies.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.venda.pedido.domain.Pedido;

import java.util.ArrayList;
import java.util.List;

public class StatusPedidoService {
	
	List<AlteradorStatusPedido> alteradoresStatusPedido = new ArrayList<AlteradorStatusPedido>();
	
	
	public StatusPedidoService() {
		alteradoresStatusPedido.add(new StatusAbertoPedidoService());
		alteradoresStatusPedido.add(new StatusEncerradoPedidoService());
		alteradoresStatusPedido.add(new StatusCanceladoPedidoService());
	}

	public void alteraSituacaoPedidoConformeItens(Pedido pedido) {
		// The three checks exclude each other, so at most one sets the code. If none applies, the
		// code stays as it was.
		for (AlteradorStatusPedido alteradorStatus : alteradoresStatusPedido) {
			if (alteradorStatus.isCapacitado(pedido)) {
				alteradorStatus.alteraStatus(pedido);
			}
		}
	}

}
