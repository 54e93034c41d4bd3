package com.belrifen.system;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;

public class AntaraWebServiceClientUtil {
	
	/**
	 * Configura o tempo máximo para esperar por uma resposta
	 * 
	 * @param ws - proxy do Web Service
	 * @param timeOut - milissegundos para expirar
	 */
	public static void setReceiveTimeout(Object ws, int timeOut) {
		try {
			Client client = ClientProxy.getClient(ws);
			if (client != null ) {
				HTTPConduit httpConduit = (HTTPConduit) client.getConduit();
				HTTPClientPolicy policy = httpConduit.getClient();
				policy.setReceiveTimeout(timeOut);
			}
		} catch (IllegalArgumentException e) {}
	}
	
}
