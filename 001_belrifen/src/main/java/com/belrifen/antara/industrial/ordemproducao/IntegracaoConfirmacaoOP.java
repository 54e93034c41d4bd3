/*
 * Builds confirmation requests for production orders and sends them to local SOAP services through
 * Apache CXF clients. confirmaOP maps a production report onto an OrdemConfirmacaoDTO.
 * confirmacaoSubProdutos sends a zero-quantity confirmation carrying one sub-product item.
 * confirmacaoFinal sends a final confirmation when no other order is open on the order's sales
 * orders, or for a dummy call on an order whose DmSituacao is "1". Each call builds a fresh
 * service proxy on the configured integration port with ten-minute timeouts, and wraps any
 * exception in a logged RuntimeException.
 */
package com.belrifen.antara.industrial.ordemproducao;

import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.integration.inbound.ordemconfirmacao.ConfirmacaoFinalDTO;
import com.belrifen.antara.integration.inbound.ordemconfirmacao.ConfirmacaoFinalService;
import com.belrifen.antara.integration.inbound.ordemconfirmacao.OrdemConfirmacaoDTO;
import com.belrifen.antara.integration.inbound.ordemconfirmacao.OrdemConfirmacaoItemDTO;
import com.belrifen.antara.integration.inbound.ordemconfirmacao.OrdemConfirmacaoService;
import com.belrifen.antara.integration.inbound.ordemconfirmacao.OrdemConfirmacaoService_Service;
import com.belrifen.antara.integration.inbound.ordemconfirmacao.Result;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.system.SystemProperties;

import java.net.URL;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.xml.namespace.QName;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;
import org.apache.log4j.Logger;

@AntaraService(value = "IntegracaoConfirmacaoOP")
public class IntegracaoConfirmacaoOP {

	private Logger log = Logger.getLogger(IntegracaoConfirmacaoOP.class);
	/**
	 * Set through setDao, not injected; confirmaOP and confirmacaoSubProdutos call dao.get, so it
	 * must be set before either runs.
	 */
	private DaoManager dao;

	@Resource
	private IntegracaoOrdemProducaoDAO integracaoOrdemProducaoDAO;

	@Resource(name="ParametroIndustrialBO")
	private ParametroIndustrialBO parametroIndustrialBO;

	public void setDao(DaoManager dao) {
		this.dao = dao;
	}
	

	/**
	 * Returns the service's Result for a report on an order, or a succeeded Result without any
	 * remote call when the report has no order or carries an EventoParada.
	 */
	public Result confirmaOP(Informe informe) {
		try {
			if (informe.getOrdemProducao() != null && informe.getEventoParada() == null) {
				// The order is read again through the DAO by id, and its product's unit comes from
				// this loaded copy.
				OrdemProducao ordemProducao = dao.get(OrdemProducao.class, informe.getOrdemProducao().getIdOrdemProducao());
				
				OrdemConfirmacaoDTO ordemConfirmacaoDTO = new OrdemConfirmacaoDTO();
				
				ordemConfirmacaoDTO.setCalcField(informe.getDmTipoEncerramentoOp());;
				ordemConfirmacaoDTO.setCdEmpresa(informe.getEmpresa().getCdEmpresa());
				// CdRazaoVariancia gets the good-piece count: 100 peles with 7 defective sends 93;
				// intValue drops any fraction before subtracting.
				ordemConfirmacaoDTO.setCdRazaoVariancia(informe.getQtPeles().intValue() - informe.getQtPelesDefeituosas().intValue());
				// With an OpOperacional its SqOriginal is sent, and adicional is whether
				// DmAdicionadaDeletada equals "A"; without one no sequence is set and adicional is
				// true.
				if (informe.getOpOperacional() != null) {
					ordemConfirmacaoDTO.setCdSeqOperacao(informe.getOpOperacional().getSqOriginal());
					ordemConfirmacaoDTO.setAdicional("A".equals(informe.getOpOperacional().getDmAdicionadaDeletada()));
				} else {
					ordemConfirmacaoDTO.setAdicional(true); 
				}
				ordemConfirmacaoDTO.setDataInforme(informe.getDtInforme().getTime());
				if (informe.getDtInformeSaida() != null ) {
					ordemConfirmacaoDTO.setDataInformeSaida(informe.getDtInformeSaida().getTime());
				}
				ordemConfirmacaoDTO.setIdOperacao(informe.getOperacao().getIdOperacao());
				ordemConfirmacaoDTO.setIdUnidadeMedida(ordemProducao.getProduto().getUnidadeMedidaGerencial().getIdUnidadeMedida());
				ordemConfirmacaoDTO.setIdUnidadeMedidaParada(parametroIndustrialBO.get(informe.getEmpresa()).getUnidadeMedidaTempo().getIdUnidadeMedida());
				// Stopped minutes come from the DAO for this order, step, operation and machine
				// over the report's entry-to-exit interval.
				ordemConfirmacaoDTO.setQtMinParada(integracaoOrdemProducaoDAO.getMinutosParada(ordemProducao.getIdOrdemProducao(), informe.getOpOperacional(),informe.getOperacao(), informe.getDtInforme(), informe.getDtInformeSaida(), informe.getMaquina()));
				// The reporter counts as one worker plus each listed person: two InformesPessoas
				// give totalHomens 3, while none or null gives 1.
				int totalHomens = 1 + (informe.getInformesPessoas() == null ? 0 : informe.getInformesPessoas().size());
				
				// Worked minutes minus stopped minutes: 120 worked with 30 stopped gives 90 for
				// QtAtividade2, and with 3 workers 270 for QtAtividade3; a null stop value leaves
				// the full 120.
				double minTrabalhados = informe.getNrMinTrabalhados();
				if (ordemConfirmacaoDTO.getQtMinParada() != null) {
					minTrabalhados -= ordemConfirmacaoDTO.getQtMinParada();
				}
				
				ordemConfirmacaoDTO.setQtAtividade1(0d);
				ordemConfirmacaoDTO.setQtAtividade2(minTrabalhados);
				ordemConfirmacaoDTO.setQtAtividade3(minTrabalhados * totalHomens);
				ordemConfirmacaoDTO.setIdOrdemProducao(ordemProducao.getIdOrdemProducao());
				ordemConfirmacaoDTO.setQtPeles(informe.getQtPeles().intValue());
				// QtGerencial scales peles by the QtFator of the order held on the Informe, not
				// the reloaded one: 50 peles with factor 2.5 gives 125.
				ordemConfirmacaoDTO.setQtGerencial(informe.getQtPeles() * informe.getOrdemProducao().getQtFator());
				ordemConfirmacaoDTO.setQtPelesDefeituosas(informe.getQtPelesDefeituosas().intValue());
				ordemConfirmacaoDTO.setQtRetrabalho(informe.getQtQuilosRetalho());
				
				// Configura as URLs do servico para a porta configurada
				String port = SystemProperties.getProperty("integration.port", "9090"); // Default is 9090
				QName qname = new QName("http://ordemconfirmacao.inbound.integration.antara.belrifen.com/", "OrdemConfirmacaoService");
				// The WSDL is read from the local service on every call, because the Service and
				// its port proxy are built anew each time.
				URL service = new URL("http://localhost:" + port + "/services/ordemConfirmacao?wsdl");
				javax.xml.ws.Service s = new OrdemConfirmacaoService_Service(service, qname);
				
				OrdemConfirmacaoService ordemConfirmacaoService = s.getPort(OrdemConfirmacaoService.class);
				Client client = ClientProxy.getClient(ordemConfirmacaoService);
				HTTPClientPolicy policy = new HTTPClientPolicy();
				// 10 * 60 * 1000 ms is ten minutes, used both for connecting and for waiting on
				// the reply.
				policy.setConnectionTimeout(10 * 60 * 1000);
				policy.setReceiveTimeout(10 * 60 * 1000);
				policy.setAllowChunking(true);
				((HTTPConduit) client.getConduit()).setClient(policy);
				
				return ordemConfirmacaoService.confirm(ordemConfirmacaoDTO);
			}
		} catch (Exception e) {
			// Any failure, including one from the remote call, is logged and rethrown wrapped in a
			// RuntimeException, so callers see an exception rather than a failed Result.
			log.error(e.getMessage(), e);
			throw new RuntimeException(e);
		}
		
		// Reached only when the report has no order or has an EventoParada; such reports count as
		// confirmed.
		Result r = new Result();
		r.setSucceeded(true);
		return r;
	}
	
	/**
	 * Sends one confirmation for a saved sub-product: activity, pelt and rework quantities are all
	 * zero, and the quantity travels in a single item line.
	 */
	public Result confirmacaoSubProdutos(SubProduto subProduto) {
		try {
			if (subProduto.getOrdemProducao() == null) {
				// Returns null rather than a Result when there is no order, so callers must check
				// for null.
				return null;
			}
			OrdemProducao ordemProducao = dao.get(OrdemProducao.class, subProduto.getOrdemProducao().getIdOrdemProducao());
			
			OrdemConfirmacaoDTO ordemConfirmacaoDTO = new OrdemConfirmacaoDTO();
			
			ordemConfirmacaoDTO.setCdEmpresa(subProduto.getEmpresa().getCdEmpresa());
			
			// The operation step is looked up by order id and operation id; when none exists the
			// step is flagged as adicional, as in confirmaOP.
			OpOperacional opOperacional = getOpOperacional(subProduto.getOrdemProducao(), subProduto.getOperacao());
			if (opOperacional != null) {
				ordemConfirmacaoDTO.setCdSeqOperacao(opOperacional.getSqOriginal());
				ordemConfirmacaoDTO.setAdicional("A".equals(opOperacional.getDmAdicionadaDeletada()));
			} else {
				ordemConfirmacaoDTO.setAdicional(true); 
			}
			ordemConfirmacaoDTO.setDataInforme(new Date().getTime());
			ordemConfirmacaoDTO.setDataInformeSaida(new Date().getTime());
			
			ordemConfirmacaoDTO.setIdOperacao(subProduto.getOperacao().getIdOperacao());
			// Uses the product's UnidadeMedida here, whereas confirmaOP uses
			// UnidadeMedidaGerencial.
			ordemConfirmacaoDTO.setIdUnidadeMedida(ordemProducao.getProduto().getUnidadeMedida().getIdUnidadeMedida());
			
			ordemConfirmacaoDTO.setQtAtividade1(0d);
			ordemConfirmacaoDTO.setQtAtividade2(0d);
			ordemConfirmacaoDTO.setQtAtividade3(0d);
			ordemConfirmacaoDTO.setIdOrdemProducao(ordemProducao.getIdOrdemProducao());
			ordemConfirmacaoDTO.setQtPeles(0);
			ordemConfirmacaoDTO.setQtPelesDefeituosas(0);
			ordemConfirmacaoDTO.setQtRetrabalho(0d);
			
			OrdemConfirmacaoItemDTO ordemConfirmacaoItemDTO = new OrdemConfirmacaoItemDTO();
			ordemConfirmacaoItemDTO.setCdEmpersa(subProduto.getEmpresa().getCdEmpresa());
			ordemConfirmacaoItemDTO.setCdProduto(subProduto.getProduto().getCdProduto());
			ordemConfirmacaoItemDTO.setIdLocalizacaoEstoque(subProduto.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
			// QtGerencial is truncated to an int, so 12.7 becomes 12.
			ordemConfirmacaoItemDTO.setQtSubProduto(subProduto.getQtGerencial().intValue());
			ordemConfirmacaoDTO.getItens().add(ordemConfirmacaoItemDTO);
			
			// Configura as URLs do servico para a porta configurada
			String port = SystemProperties.getProperty("integration.port", "9090"); // Default is 9090
			QName qname = new QName("http://ordemconfirmacao.inbound.integration.antara.belrifen.com/", "OrdemConfirmacaoService");
			URL service = new URL("http://localhost:" + port + "/services/ordemConfirmacao?wsdl");
			javax.xml.ws.Service s = new OrdemConfirmacaoService_Service(service, qname);
			
			OrdemConfirmacaoService ordemConfirmacaoService = s.getPort(OrdemConfirmacaoService.class);
			Client client = ClientProxy.getClient(ordemConfirmacaoService);
			HTTPClientPolicy policy = new HTTPClientPolicy();
			policy.setConnectionTimeout(10 * 60 * 1000);
			policy.setReceiveTimeout(10 * 60 * 1000);
			policy.setAllowChunking(true);
			((HTTPConduit) client.getConduit()).setClient(policy);
			
			return ordemConfirmacaoService.confirm(ordemConfirmacaoDTO);
			
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new RuntimeException(e);
		}
	}
	
	private OpOperacional getOpOperacional(OrdemProducao ordemProducao, Operacao operacao) throws PersistenceMechanismException {
		return integracaoOrdemProducaoDAO.findOpOperacional(ordemProducao.getIdOrdemProducao(), operacao.getIdOperacao());
	}
	
	
	/**
	 * Sends the final confirmation for an order and passes the dummy flag on to the service. If
	 * another order stays open on one of its sales orders, a succeeded Result is returned without
	 * a call, unless dummy is set and DmSituacao is "1".
	 */
	public Result confirmacaoFinal(OrdemProducao ordemProducao, boolean dummy) {
		try {
			List<Pedido> pedidos = integracaoOrdemProducaoDAO.findPedido(ordemProducao); 
			
			
			//Verifica se esta e a ultima ordem aberta dos pedidos
			boolean pedidoEncerrado = true;
			// A sales order counts as finished when it has no open orders, or its only open order
			// is this one. For example, open orders [this] continue the loop, while [this, other]
			// or [other] clear pedidoEncerrado and stop it. With no sales orders the flag stays
			// true.
			for (Pedido pedido : pedidos) {
				List<OrdemProducao> ops = integracaoOrdemProducaoDAO.getOPsAbertasPedido(pedido, ordemProducao);
				if (ops != null && ops.size() > 0) {
					if (ops.size() == 1) {
						OrdemProducao op = ops.get(0);
						if (op.getIdOrdemProducao().equals(ordemProducao.getIdOrdemProducao())) {
							continue;
						}
					}
					pedidoEncerrado = false;
					break;
				} 
			}
			
			// With another order still open, dummy false returns success at once, while dummy true
			// on an order whose DmSituacao is "1" still sends.
			if (!pedidoEncerrado && !(dummy && "1".equals(ordemProducao.getDmSituacao()))) {
				Result result = new Result();
				result.setSucceeded(true);
				return result;
			}
			
			ConfirmacaoFinalDTO confirmacaoFinalDTO = new ConfirmacaoFinalDTO();
			confirmacaoFinalDTO.setDummy(dummy);
			confirmacaoFinalDTO.setIdOrdemProducao(ordemProducao.getIdOrdemProducao());
			// The company code is sent as a String here, unlike the request DTOs above.
			confirmacaoFinalDTO.setCdEmpresa(ordemProducao.getEmpresa().getCdEmpresa().toString());
			
			// Configura as URLs do servico para a porta configurada
			String port = SystemProperties.getProperty("integration.port", "9090"); // Default is 9090
			QName qname = new QName("http://ordemconfirmacao.inbound.integration.antara.belrifen.com/", "ConfirmacaoFinalService");
			URL service = new URL("http://localhost:" + port + "/services/confirmacaoFinalService?wsdl");
			// The final-confirmation port comes from an OrdemConfirmacaoService_Service built with
			// the ConfirmacaoFinalService name and WSDL.
			javax.xml.ws.Service s = new OrdemConfirmacaoService_Service(service, qname);
			
			ConfirmacaoFinalService confirmacaoFinalService = s.getPort(ConfirmacaoFinalService.class);
			Client client = ClientProxy.getClient(confirmacaoFinalService);
			HTTPClientPolicy policy = new HTTPClientPolicy();
			policy.setConnectionTimeout(10 * 60 * 1000);
			policy.setReceiveTimeout(10 * 60 * 1000);
			policy.setAllowChunking(true);
			((HTTPConduit) client.getConduit()).setClient(policy);
			
			return confirmacaoFinalService.process(confirmacaoFinalDTO);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new RuntimeException(e);
		}
	}
}
