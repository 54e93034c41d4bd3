package com.belrifen.antara.integration.inbound.ordemconfirmacao;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceClient;

/* Stand-in for the JAX-WS service class of the partner's OrdemConfirmacaoService web service (the WSDL is read from the URL given). */
@WebServiceClient(name = "OrdemConfirmacaoService", targetNamespace = "http://ordemconfirmacao.inbound.integration.antara.belrifen.com/")
public class OrdemConfirmacaoService_Service extends Service {

	public OrdemConfirmacaoService_Service(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}
}
