package com.belrifen.antara.integration.inbound.pedido;

import javax.jws.WebService;

/* Stand-in (client side) for the port interface of the partner's ConclusaoPedidoService web service; the peer that answers it is ConclusaoPedidoPeer. */
@WebService(name = "ConclusaoPedidoService", targetNamespace = "http://pedido.inbound.integration.antara.belrifen.com/")
public interface ConclusaoPedidoService {

	void finished(String nrPedidoCliente);
}
