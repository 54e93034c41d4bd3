package com.belrifen.antara.integration.inbound.venda.packinglist;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceClient;

/* Stand-in for the JAX-WS service class of the partner's PackingListService web service (the WSDL is read from the URL given). */
@WebServiceClient(name = "PackingListService", targetNamespace = "http://packinglist.venda.inbound.integration.antara.belrifen.com/")
public class PackingListService_Service extends Service {

	/**
	 * Unlike a wsimport-generated service class, this stub has no no-argument constructor and no
	 * port getter, so a port comes from getPort(PackingListService.class).
	 */
	public PackingListService_Service(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}
}
