/*
 * Turns a stock requisition into stock movement DTOs, one per requisition item, and posts them to
 * the stock movement SOAP service on the local host. process copies company, operation, date,
 * document number, quantities, units and the origin and destination locations onto each DTO. It
 * also marks each DTO with origin code "23", situation "N" and the reversal flag, then hands the
 * list to send. send builds a JAX-WS client from the WSDL on the port given by the
 * integration.port property (default 9090) and returns the service's Result, or null when there
 * are no items. A private helper queries the customer order number linked to a production order.
 */
package com.belrifen.antara.materiais.estoque.integracao;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.integration.inbound.estoque.MovimentoEstoqueService;
import com.belrifen.antara.integration.inbound.estoque.MovimentoEstoqueService_Service;
import com.belrifen.antara.integration.inbound.estoque.Result;
import com.belrifen.antara.materiais.estoque.domain.ItemRequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.antara.util.compartilhado.DateUtils;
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

@AntaraService
public class IntegracaoMovimentoEstoqueOutbound {

	@Resource
	private DaoManager dao;
	
	/**
	 * A new service client is built on every call, which fetches the WSDL first. An empty list
	 * skips the network and returns null, and process passes that null straight to its caller.
	 */
	private Result send(List<com.belrifen.antara.integration.inbound.estoque.MovimentoEstoqueDTO> movimentos) throws MalformedURLException {
		
		if (movimentos.size() > 0) {
			
			String port = SystemProperties.getProperty("integration.port", "9090");
			
			QName qname = new QName("http://estoque.inbound.integration.antara.belrifen.com/", "MovimentoEstoqueService");
			URL service = new URL("http://localhost:" + port +"/services/movimentoEstoque?wsdl");
			
			Service s = new MovimentoEstoqueService_Service(service, qname);
			
			MovimentoEstoqueService movimentoEstoqueService = s.getPort(MovimentoEstoqueService.class);
			
			return movimentoEstoqueService.save(movimentos);
		}
		
		return null;
	}
	
	/**
	 * Any failure is wrapped in a RuntimeException that keeps the cause. This includes a null
	 * along the requisition's paths, such as a missing operation or a product without a managerial
	 * unit.
	 */
	public com.belrifen.antara.integration.inbound.estoque.Result process(RequisicaoEstoque requisicao, boolean isEstorno)  {
		try {
			List<com.belrifen.antara.integration.inbound.estoque.MovimentoEstoqueDTO> movimentos = new ArrayList<>();
			
			for (ItemRequisicaoEstoque item : requisicao.getItensRequisicoes()) {
				com.belrifen.antara.integration.inbound.estoque.MovimentoEstoqueDTO movimentoEstoque = new com.belrifen.antara.integration.inbound.estoque.MovimentoEstoqueDTO();
				movimentoEstoque.setCdEmpresa(requisicao.getEmpresa().getCdEmpresa());
				movimentoEstoque.setCdProduto(item.getProduto().getCdProduto());
				// Direction and movement type come from the requisition's header operation, while
				// idOperacaoEstoque below comes from each item's own operation.
				movimentoEstoque.setDmMovimento(requisicao.getOperacaoEstoque().getDmMovimento());
				movimentoEstoque.setDmOrigemMovimento("23");
				movimentoEstoque.setDmSituacao("N");
				movimentoEstoque.setDmTipoMovimento(requisicao.getOperacaoEstoque().getDmTipoMovimento());
				movimentoEstoque.setDtMovimento(DateUtils.getMillis(requisicao.getDtMovimento()));
				// Missing locations are sent as null rather than failing. The item's origin
				// location goes into idLocalizacaoEstoque.
				movimentoEstoque.setIdLocalizacaoEstoque(item.getLocalizacaoEstoqueOrigem() == null ? null : item.getLocalizacaoEstoqueOrigem().getIdLocalizacaoEstoque());
				movimentoEstoque.setIdLocalizacaoEstoqueDestino(item.getLocalizacaoEstoqueDestino() == null ? null : item.getLocalizacaoEstoqueDestino().getIdLocalizacaoEstoque());
				movimentoEstoque.setIdOperacaoEstoque(item.getOperacaoEstoque().getIdOperacaoEstoque());
				movimentoEstoque.setNrDocumento(requisicao.getNrRequisicaoEstoque().toString());
				movimentoEstoque.setQtMovimento(item.getQtMovimento());
				movimentoEstoque.setQtMovimentoGer(item.getQtMovimentoGer());
				movimentoEstoque.setIdUnidadeMedida(item.getProduto().getUnidadeMedida().getIdUnidadeMedida());
				movimentoEstoque.setIdUnidadeMedidaGer(item.getProduto().getUnidadeMedidaGerencial().getIdUnidadeMedida());
				movimentoEstoque.setTipoProduto("N");
				movimentoEstoque.setEstorno(isEstorno);
				movimentos.add(movimentoEstoque);
			}
			return send(movimentos);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Follows orders to their items, then to item routes, then to production-order links. Because
	 * of distinct, several order numbers may match, and only the first one in the result is used.
	 * Returns null when nothing matches, and query errors are rethrown unchecked with their cause.
	 */
	@SuppressWarnings("unchecked")
	private String buscaPedidoCliente(OrdemProducao ordemProducao) {
		StringBuilder hql = new StringBuilder();
		hql.append("select distinct p.nrPedidoCliente from Pedido as p ");
		hql.append("inner join p.itensPedidos as ip ");
		hql.append("inner join ip.roteirosItensPedidos rip ");
		hql.append("inner join rip.pedidosOp pop ");
		hql.append("where pop.ordemProducao.idOrdemProducao = ?");
		try {
			List<String> result = this.dao.query(hql.toString(), ordemProducao.getIdOrdemProducao());
			if (result != null && result.size() > 0) {
				return result.get(0);
			}
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
		return null;
	}
	
}
