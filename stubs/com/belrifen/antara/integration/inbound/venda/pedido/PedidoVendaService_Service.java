package com.belrifen.antara.integration.inbound.venda.pedido;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceClient;

/* Stand-in for the JAX-WS service class of the partner's PedidoVendaService web service (the WSDL is read from the URL given). */
@WebServiceClient(name = "PedidoVendaService", targetNamespace = "http://pedido.venda.inbound.integration.antara.belrifen.com/")
public class PedidoVendaService_Service extends Service {

	/**
	 * Unlike a wsimport-generated service class, this stub has no no-argument constructor and no
	 * port getter, so a port comes from getPort(PedidoVendaService.class).
	 */
	public PedidoVendaService_Service(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}
}
