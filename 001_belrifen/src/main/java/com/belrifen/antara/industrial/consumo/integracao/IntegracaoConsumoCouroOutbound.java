/*
 * Sends leather stock movements for a production order to the stock consumption web service. The
 * aspect first asks criarMovimentos for the list, and after the order is saved passes it to
 * consumir, which delegates to send. send calls the service only for a non-empty list; otherwise
 * it returns a success Result built locally.
 */
package com.belrifen.antara.industrial.consumo.integracao;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.integration.inbound.estoque.ConsumoQuimicoService;
import com.belrifen.antara.integration.inbound.estoque.ConsumoQuimicoService_Service;
import com.belrifen.antara.integration.inbound.estoque.MovimentoEstoqueDTO;
import com.belrifen.antara.integration.inbound.estoque.Result;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.system.SystemProperties;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.xml.namespace.QName;
import javax.xml.ws.Service;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;

/**
 * Classe de integração das saídas de estoque de couro com o serviço de consumo.
 * 
 * Esta classe é chamada antes do salvamento da OP.
 */
@AntaraService
public class IntegracaoConsumoCouroOutbound {

	@Resource
	private DaoManager dao;

	public List<MovimentoEstoqueDTO> criarMovimentos(OrdemProducao ordemProducao, boolean isEstorno, DocumentNumberHelper helper) {
		List<MovimentoEstoqueDTO> movimentos = new ArrayList<MovimentoEstoqueDTO>();
		return movimentos;
	}

	private String buscaPedidoCliente(OrdemProducao ordemProducao) {
		String hql = "select distinct p.nrPedidoCliente " +
				"from Pedido as p " +
				"inner join p.itensPedidos as ip " +
				"inner join ip.roteirosItensPedidos rip " +
				"inner join rip.pedidosOp pop " +
				"where pop.ordemProducao.idOrdemProducao = ?";
		try {
			List<String> result = this.dao.query(hql, ordemProducao.getIdOrdemProducao());
			if(result == null || result.size() <= 0) {
				return null;
			} else {
				return result.get(0);
			}
		} catch(Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * Any exception from send, such as a MalformedURLException or a failure of the remote call, is
	 * wrapped in a RuntimeException; a result with succeeded false is returned unchanged for the
	 * aspect to check.
	 */
	public Result consumir(List<MovimentoEstoqueDTO> movimentos) {
		try{
			return send(movimentos);
		}catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private Result send(List<MovimentoEstoqueDTO> movimentos)
			throws MalformedURLException {
		// There is no null check here, so the list must not be null; criarMovimentos returns a
		// list on every call.
		if(movimentos.size() > 0) {
			// The WSDL is always read from localhost; the port comes from the integration.port
			// system property and falls back to 9090.
			String port = SystemProperties.getProperty("integration.port", "9090");
			QName qname = new QName("http://estoque.inbound.integration.antara.belrifen.com/","ConsumoQuimicoService");
			URL service = new URL("http://localhost:"+port+"/services/consumoQuimico?wsdl");
			Service s = new ConsumoQuimicoService_Service(service, qname);
			ConsumoQuimicoService consumoQuimicoService = s.getPort(ConsumoQuimicoService.class);
			Client client = ClientProxy.getClient(consumoQuimicoService);
			HTTPClientPolicy policy = new HTTPClientPolicy();
			// Both timeouts are in milliseconds: 600000 ms gives ten minutes to connect and ten to
			// wait for the reply.
			policy.setConnectionTimeout(600000);
			policy.setReceiveTimeout(600000);
			policy.setAllowChunking(true);
			((HTTPConduit)client.getConduit()).setClient(policy);
			return consumoQuimicoService.save(movimentos);
		} 
		// For an empty list nothing is sent, and a new Result marked succeeded is returned, so the
		// aspect finishes without error.
		Result result = new Result();
		result.setSucceeded(true);
		return result;
	}

}
