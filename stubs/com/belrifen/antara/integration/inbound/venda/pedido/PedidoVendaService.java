package com.belrifen.antara.integration.inbound.venda.pedido;

import com.belrifen.antara.integration.Result;
import javax.jws.WebService;

/* Stand-in (client side) for the port interface of the partner's PedidoVendaService web service; the peer that answers it is PedidoVendaPeer. */
@WebService(name = "PedidoVendaService", targetNamespace = "http://pedido.venda.inbound.integration.antara.belrifen.com/")
public interface PedidoVendaService {

	Result save(PedidoVendaDTO pedido);
}
