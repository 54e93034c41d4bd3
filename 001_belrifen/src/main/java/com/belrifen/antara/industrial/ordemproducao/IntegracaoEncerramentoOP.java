/*
 * Tells the local order-conclusion web service that a sales order is finished. Each call builds a
 * fresh CXF client from the service description at the configured integration port, with
 * ten-minute connection and receive timeouts and chunking allowed.
 */
package com.belrifen.antara.industrial.ordemproducao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.integration.inbound.pedido.ConclusaoPedidoService;
import com.belrifen.antara.integration.inbound.pedido.ConclusaoPedidoService_Service;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.SystemProperties;

import java.net.MalformedURLException;
import java.net.URL;

import javax.annotation.Resource;
import javax.xml.namespace.QName;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;

@AntaraService(value="IntegracaoEncerramentoOP")
public class IntegracaoEncerramentoOP {
		
	private IntegracaoOrdemProducaoDAO dao;

	
	@Resource
	public void setIntegracaoOrdemProducaoDAO(IntegracaoOrdemProducaoDAO dao) {
		this.dao = dao;
	}

	public void encerraPedidoOPs(Pedido pedido) throws BusinessRuleException {
		try {
				// Encerra os pedido
				// Configura as URLs do servico para a porta configurada
				String port = SystemProperties.getProperty("integration.port", "9090"); // Default is 9090
				QName qname = new QName("http://pedido.inbound.integration.antara.belrifen.com/", "ConclusaoPedidoService");
				URL service = new URL("http://localhost:" + port + "/services/conclusaoPedido?wsdl");
				javax.xml.ws.Service s = new ConclusaoPedidoService_Service(service, qname);
				
				ConclusaoPedidoService conclusaoPedidoService = s.getPort(ConclusaoPedidoService.class);
			
				Client client = ClientProxy.getClient(conclusaoPedidoService);
				HTTPClientPolicy policy = new HTTPClientPolicy();
				policy.setConnectionTimeout(10 * 60 * 1000);
				policy.setReceiveTimeout(10 * 60 * 1000);
				policy.setAllowChunking(true);
				((HTTPConduit) client.getConduit()).setClient(policy);
				// The order is identified to the service by getNrPedidoCliente, not by an internal
				// id.
				conclusaoPedidoService.finished(pedido.getNrPedidoCliente());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
}
