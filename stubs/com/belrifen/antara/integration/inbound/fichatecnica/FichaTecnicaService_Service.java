package com.belrifen.antara.integration.inbound.fichatecnica;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceClient;

/* Stand-in for the JAX-WS service class of the partner's FichaTecnicaService web service (the WSDL is read from the URL given). */
@WebServiceClient(name = "FichaTecnicaService", targetNamespace = "http://fichatecnica.inbound.integration.antara.belrifen.com/")
public class FichaTecnicaService_Service extends Service {

	public FichaTecnicaService_Service(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}
}
