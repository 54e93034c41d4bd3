/*
 * Supplies the client for the external service that returns a transport document's PDF (getDacte).
 * The client is looked up among the beans the XML business factory has registered for that
 * interface. When no such bean is registered, a stub is returned instead, so callers always get a
 * non-null object and only fail when they actually request a document.
 */
package com.belrifen.antara.fiscal.service;

import com.belrifen.business.annotation.AntaraService;
import com.belrifen.comunicadorSefaz.integration.ConhecimentoTransporteEletronicoPDFManagerExternalWebService;
import com.belrifen.comunicadorSefaz.integration.ConhecimentoTransporteEletronicoPDFRequest;
import com.belrifen.comunicadorSefaz.integration.ConhecimentoTransporteEletronicoPDFResult;
import com.belrifen.system.AntaraWebServiceClientUtil;
import com.belrifen.system.XMLBusinessFactory;

import java.util.Collection;

import org.apache.commons.collections.CollectionUtils;

@AntaraService
public class ConhecimentoTransporteEletronicoPDFWebServiceProvider {

	/**
	 * Runs the lookup on every call and sets the receive timeout on the bean each time. With
	 * several registered beans, the one used is whichever the values collection yields first.
	 */
	public ConhecimentoTransporteEletronicoPDFManagerExternalWebService getWebService() {
		Collection<ConhecimentoTransporteEletronicoPDFManagerExternalWebService> beans = 
				XMLBusinessFactory.getBeansOfType(ConhecimentoTransporteEletronicoPDFManagerExternalWebService.class).values();
		if ( beans.size() > 0 ) {
			ConhecimentoTransporteEletronicoPDFManagerExternalWebService webService = (ConhecimentoTransporteEletronicoPDFManagerExternalWebService) CollectionUtils.get(beans, 0);
			// 10 * 60 * 1000 = 600000 ms.
			AntaraWebServiceClientUtil.setReceiveTimeout(webService, 10 * 60 * 1000); // 10 minutos
			return webService;
		}
		return NO_WEB_SERVICE;
	}
	
	/**
	 * Fallback for when no bean is registered: its only operation throws
	 * UnsupportedOperationException with a message saying the module is not installed.
	 */
	private static ConhecimentoTransporteEletronicoPDFManagerExternalWebService NO_WEB_SERVICE = new ConhecimentoTransporteEletronicoPDFManagerExternalWebService() {
		
		@Override
		public ConhecimentoTransporteEletronicoPDFResult getDacte(ConhecimentoTransporteEletronicoPDFRequest request) {
			throw new UnsupportedOperationException("Modulo Comunicador Sefaz nao esta instalado.");
		}
		
	};

}
