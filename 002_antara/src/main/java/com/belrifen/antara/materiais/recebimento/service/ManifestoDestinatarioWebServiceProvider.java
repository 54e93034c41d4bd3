/*
 * Supplies the ManifestoDestinatarioExternalWebService behind the consultar, executarEvento and
 * downloadNotaFiscal calls. getWebService looks up beans of that type through XMLBusinessFactory
 * and returns the first one, with its receive timeout set. When no such bean exists, it returns
 * the shared NO_WEB_SERVICE stub instead, so callers always get an object and only fail once they
 * call one of its methods.
 */
package com.belrifen.antara.materiais.recebimento.service;

import com.belrifen.business.annotation.AntaraService;
import com.belrifen.comunicadorSefaz.integration.ConsultaNotaFiscalRequest;
import com.belrifen.comunicadorSefaz.integration.ConsultaNotaFiscalResult;
import com.belrifen.comunicadorSefaz.integration.DownloadNotaFiscalRequest;
import com.belrifen.comunicadorSefaz.integration.DownloadNotaFiscalResult;
import com.belrifen.comunicadorSefaz.integration.EventoManifestoDestinatarioRequest;
import com.belrifen.comunicadorSefaz.integration.EventoManifestoDestinatarioResult;
import com.belrifen.comunicadorSefaz.integration.ManifestoDestinatarioExternalWebService;
import com.belrifen.system.AntaraWebServiceClientUtil;
import com.belrifen.system.XMLBusinessFactory;

import java.util.Collection;

import org.apache.commons.collections.CollectionUtils;

@AntaraService
public class ManifestoDestinatarioWebServiceProvider {

	public ManifestoDestinatarioExternalWebService getWebService() {
		// The lookup runs on every call. With several beans, whichever comes first in the
		// iteration order of values() is the one used.
		Collection<ManifestoDestinatarioExternalWebService> beans = XMLBusinessFactory.getBeansOfType(ManifestoDestinatarioExternalWebService.class).values();
		
		if(beans.size() > 0) {
			ManifestoDestinatarioExternalWebService webService = (ManifestoDestinatarioExternalWebService) CollectionUtils.get(beans, 0);
			// The timeout is applied to the bean itself each time it is handed out, so every
			// caller gets the 600000 setting.
			AntaraWebServiceClientUtil.setReceiveTimeout(webService, 600000);
			return webService;
		}
		
		return NO_WEB_SERVICE;
	}
	
	// Usado quando o modulo Comunicador Sefaz nao esta instalado
	private static ManifestoDestinatarioExternalWebService NO_WEB_SERVICE = new ManifestoDestinatarioExternalWebService() {
		@Override
		public ConsultaNotaFiscalResult consultar(ConsultaNotaFiscalRequest request) {
			throw new UnsupportedOperationException("Modulo Comunicador Sefaz nao esta instalado.");
		}
		
		@Override
		public EventoManifestoDestinatarioResult executarEvento(EventoManifestoDestinatarioRequest request) {
			throw new UnsupportedOperationException("Modulo Comunicador Sefaz nao esta instalado.");
		}
		
		@Override
		public DownloadNotaFiscalResult downloadNotaFiscal(DownloadNotaFiscalRequest request) {
			
			throw new UnsupportedOperationException("Modulo Comunicador Sefaz nao esta instalado.");
		}
	};
}
