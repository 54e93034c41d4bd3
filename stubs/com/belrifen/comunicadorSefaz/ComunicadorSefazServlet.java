package com.belrifen.comunicadorSefaz;

import com.belrifen.comunicadorSefaz.integration.ConhecimentoTransporteDistribuicaoDFeExternalWebService;
import com.belrifen.comunicadorSefaz.integration.ConhecimentoTransporteEletronicoPDFManagerExternalWebService;
import com.belrifen.comunicadorSefaz.integration.ConsultaCadastroExternalWebService;
import com.belrifen.comunicadorSefaz.integration.ManifestoDestinatarioExternalWebService;
import com.belrifen.comunicadorSefaz.integration.NotaFiscalEletronicaPDFManagerExternalWebService;

import javax.servlet.ServletConfig;

import org.apache.cxf.jaxws.JaxWsServerFactoryBean;
import org.apache.cxf.transport.servlet.CXFNonSpringServlet;

/*
 * Stand-in for the SEFAZ communicator's server on this machine: publishes its web services, each
 * at /<interface's simple name> below this servlet's mapping (e.g. /comunicadorSefaz/*, the
 * address that the setting comunicadorSefaz.url gives the clients).
 */
public class ComunicadorSefazServlet extends CXFNonSpringServlet {

	@Override
	protected void loadBus(ServletConfig servletConfig) {
		super.loadBus(servletConfig);
		DocumentoFiscalPdfStandIn pdf = new DocumentoFiscalPdfStandIn();
		publish(ConsultaCadastroExternalWebService.class, new ConsultaCadastroStandIn());
		publish(ManifestoDestinatarioExternalWebService.class, new ManifestoDestinatarioStandIn());
		publish(NotaFiscalEletronicaPDFManagerExternalWebService.class, pdf);
		publish(ConhecimentoTransporteEletronicoPDFManagerExternalWebService.class, pdf);
		publish(ConhecimentoTransporteDistribuicaoDFeExternalWebService.class, new ConhecimentoTransporteDistribuicaoDFeStandIn());
	}

	private void publish(Class<?> serviceInterface, Object standIn) {
		JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
		factory.setBus(getBus());
		factory.setServiceClass(serviceInterface);
		factory.setServiceBean(standIn);
		factory.setAddress("/" + serviceInterface.getSimpleName());
		factory.create();
	}
}
