/*
 * Sends stock movements for a production order to the stock-transfer SOAP service, through a
 * JAX-WS client built on each call. transferir reloads the order by id through the inherited get
 * of the injected DAO. It then reads the port from the integration.port property (default 9090),
 * builds the WSDL URL and a port proxy, and passes the movement list to save.
 */
package com.belrifen.antara.industrial.ordemproducao;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.integration.inbound.estoque.MovimentoEstoqueDTO;
import com.belrifen.antara.integration.inbound.estoque.TransferenciaEstoqueService;
import com.belrifen.antara.integration.inbound.estoque.TransferenciaEstoqueService_Service;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.SystemProperties;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.xml.namespace.QName;
import javax.xml.ws.Service;

@AntaraService(value="IntegracaoTransferenciaEstoqueOP")
public class IntegracaoTransferenciaEstoqueOP {

	private IntegracaoOrdemProducaoDAO dao;
	
	@Resource
	public void setIntegracaoOrdemProducaoDAO(IntegracaoOrdemProducaoDAO dao){
		this.dao = dao;
	}
	
	@AntaraTransactional
	public void transferir(OrdemProducao ordemProducao) {
		List<MovimentoEstoqueDTO> movimentos = new ArrayList<>();
		ordemProducao = dao.get(ordemProducao.getIdOrdemProducao());
		
		String port = SystemProperties.getProperty("integration.port", "9090");
		QName qname = new QName("http://estoque.inbound.integration.antara.belrifen.com/", "TransferenciaEstoqueService");
		
		// MalformedURLException is checked, so it is wrapped in a RuntimeException that keeps the
		// original as its cause, and transferir needs no throws clause.
		URL service = null;
		try {
			service = new URL("http://localhost:" + port + "/services/transferenciaEstoque?wsdl");
		} catch (MalformedURLException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
		
		// The QName must match the service name and namespace declared in the WSDL, or the
		// generated service class cannot bind to it.
		Service s = new TransferenciaEstoqueService_Service(service, qname);
		TransferenciaEstoqueService transferenciaEstoqueService = s.getPort(TransferenciaEstoqueService.class);
		
		transferenciaEstoqueService.save(movimentos);
		
	}
}
