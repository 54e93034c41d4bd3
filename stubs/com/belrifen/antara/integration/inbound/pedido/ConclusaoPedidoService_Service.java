package com.belrifen.antara.integration.inbound.pedido;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceClient;

/* Stand-in for the JAX-WS service class of the partner's ConclusaoPedidoService web service (the WSDL is read from the URL given). */
@WebServiceClient(name = "ConclusaoPedidoService", targetNamespace = "http://pedido.inbound.integration.antara.belrifen.com/")
public class ConclusaoPedidoService_Service extends Service {

	public ConclusaoPedidoService_Service(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}
}
