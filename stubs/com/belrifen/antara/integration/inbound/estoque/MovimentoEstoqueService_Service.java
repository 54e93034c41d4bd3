package com.belrifen.antara.integration.inbound.estoque;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceClient;

/* Stand-in for the JAX-WS service class of the partner's MovimentoEstoqueService web service (the WSDL is read from the URL given). */
@WebServiceClient(name = "MovimentoEstoqueService", targetNamespace = "http://estoque.inbound.integration.antara.belrifen.com/")
public class MovimentoEstoqueService_Service extends Service {

	public MovimentoEstoqueService_Service(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}
}
