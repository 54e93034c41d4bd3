package com.belrifen.antara.integration.inbound.estoque;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceClient;

/* Stand-in for the JAX-WS service class of the partner's TransferenciaEstoqueService web service (the WSDL is read from the URL given). */
@WebServiceClient(name = "TransferenciaEstoqueService", targetNamespace = "http://estoque.inbound.integration.antara.belrifen.com/")
public class TransferenciaEstoqueService_Service extends Service {

	public TransferenciaEstoqueService_Service(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}
}
