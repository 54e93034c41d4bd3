package com.belrifen.comunicadorSefaz.integration;

import com.belrifen.system.SystemProperties;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;

/*
 * Stand-in for the SEFAZ communicator module's client side: registers its web services as beans
 * (CXF clients), at the address in the setting comunicadorSefaz.url (antara.properties), which
 * points at this machine, where com.belrifen.comunicadorSefaz.ComunicadorSefazServlet answers.
 */
@Component
public class ComunicadorSefazClients {

	@Bean
	public ConsultaCadastroExternalWebService consultaCadastroExternalWebService() {
		return client(ConsultaCadastroExternalWebService.class);
	}

	@Bean
	public ManifestoDestinatarioExternalWebService manifestoDestinatarioExternalWebService() {
		return client(ManifestoDestinatarioExternalWebService.class);
	}

	@Bean
	public NotaFiscalEletronicaPDFManagerExternalWebService notaFiscalEletronicaPDFManagerExternalWebService() {
		return client(NotaFiscalEletronicaPDFManagerExternalWebService.class);
	}

	@Bean
	public ConhecimentoTransporteEletronicoPDFManagerExternalWebService conhecimentoTransporteEletronicoPDFManagerExternalWebService() {
		return client(ConhecimentoTransporteEletronicoPDFManagerExternalWebService.class);
	}

	@Bean
	public ConhecimentoTransporteDistribuicaoDFeExternalWebService conhecimentoTransporteDistribuicaoDFeExternalWebService() {
		return client(ConhecimentoTransporteDistribuicaoDFeExternalWebService.class);
	}

	/** Each service answers at <comunicadorSefaz.url>/<its interface's simple name>. */
	private static <T> T client(Class<T> serviceInterface) {
		JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
		factory.setServiceClass(serviceInterface);
		factory.setAddress(SystemProperties.getProperty("comunicadorSefaz.url", "http://localhost:8080/comunicadorSefaz")
				+ "/" + serviceInterface.getSimpleName());
		return serviceInterface.cast(factory.create());
	}
}
