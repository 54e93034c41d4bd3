package com.belrifen.antara.integration.inbound.pedido;

import com.belrifen.antara.integration.inbound.InboundRecords;

import java.util.Date;

/* Stand-in peer of the partner's ConclusaoPedidoService: records when each customer order was reported finished. */
public class ConclusaoPedidoPeer implements ConclusaoPedidoService {

	@Override
	public void finished(String nrPedidoCliente) {
		String erro = InboundRecords.missing("nrPedidoCliente", nrPedidoCliente);
		if (erro != null) {
			throw new IllegalArgumentException(erro);
		}
		InboundRecords.apply("pedidoConcluido", nrPedidoCliente, "INSERT", new Date());
	}
}
