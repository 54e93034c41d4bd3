/*
 * Turns a weighing or a mixture formula into stock exits for chemical products, one per production
 * order, and sends them to the stock consumption web service. The public criarMovimentos overloads
 * gather the linked production orders. The shared private criarMovimentos then splits each stock
 * item's quantity among those orders in proportion to each order's managerial quantity, giving one
 * movement per item and order. consumir later posts the list through send, which skips the call
 * for a null or empty list.
 */
package com.belrifen.antara.industrial.consumo.integracao;

import com.belrifen.antara.geral.domain.EstoqueItf;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.industrial.consumo.domain.ConsumoMistura;
import com.belrifen.antara.industrial.consumo.domain.MisturaFormula;
import com.belrifen.antara.industrial.consumo.domain.MisturaOrdemProducao;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.antara.industrial.consumo.domain.PesagemOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.integration.inbound.estoque.ConsumoQuimicoService;
import com.belrifen.antara.integration.inbound.estoque.ConsumoQuimicoService_Service;
import com.belrifen.antara.integration.inbound.estoque.MovimentoEstoqueDTO;
import com.belrifen.antara.integration.inbound.estoque.Result;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.system.SystemProperties;

import java.math.BigDecimal;
import java.math.RoundingMode;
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
 * Classe que cria as saídas de estoque para produtos químicos através
 * da baixa via pesagens e misturas.
 */
@AntaraService
public class IntegracaoConsumoQuimicoOutbound {

	@Resource
	private DaoManager dao;

	// Integração Pesagem
	public List<MovimentoEstoqueDTO> criarMovimentos(Pesagem pesagem, boolean isEstorno) {
		// Both overloads return null, not an empty list, when no production orders are linked;
		// send treats null as nothing to send.
		List<PesagemOrdemProducao> ops = pesagem.getPesagensOrdensProducoes();
		if(ops != null && ops.size() > 0) {
		   List<OrdemProducao> ordens = buscaOrdensPesagem(ops);
		   // The weighing number becomes the document number on every movement built here.
		   List<MovimentoEstoqueDTO> movimentos = criarMovimentos(ordens, pesagem, isEstorno, pesagem.getNrPesagem().toString());
		   return movimentos;
		}
		return null;
	}

	private List<OrdemProducao> buscaOrdensPesagem(
			List<PesagemOrdemProducao> ops) {
		List<OrdemProducao> ordens = new ArrayList<OrdemProducao>();
		for(PesagemOrdemProducao op : ops) {
			ordens.add(op.getOrdemProducao());
		}
		return ordens;
	}

	/**
	 * Any exception from send, such as a MalformedURLException or a service failure, is wrapped in
	 * a RuntimeException; an unsuccessful Result is returned for the aspect to check.
	 */
	public Result consumir(List<MovimentoEstoqueDTO> movimentos) {
		try{
			return send(movimentos);
		}catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The estoque argument supplies the items, the company and the movement date; the same company
	 * and date go on every movement.
	 */
	private List<MovimentoEstoqueDTO> criarMovimentos(List<OrdemProducao> ordens, EstoqueItf estoque, 
			boolean isEstorno, String documento) {
		List<MovimentoEstoqueDTO> movimentos = new ArrayList<MovimentoEstoqueDTO>();
		// This is the sum of qtGerencial over all orders, and each order's share below is its
		// fraction of this total; if the total is zero and an item qualifies, the division in
		// calculaQuantidadeConsumo throws ArithmeticException.
		double quantidadeOrdens = calculaTotalOrdens(ordens);
		for(ItemEstoqueItf item : estoque.getList()) {
			// Only items with a product, a positive movement quantity and a product whose
			// dmControlaEstoque is "S" produce movements; all other items are skipped.
			if(item.getProduto() != null && item.getQtMovimento() != null && item.getQtMovimento() > 0.0 && "S".equals(item.getProduto().getDmControlaEstoque())) {
				double qtConsumo = item.getQtMovimento();
				double qtConsumoRestante = qtConsumo;
				double qtConsumoGer = item.getQtMovimentoGer();
				double qtConsumoGerRestante = qtConsumoGer;
				for(OrdemProducao ordem : ordens) {
					double qtConsumoOrdem = calculaQuantidadeConsumo(quantidadeOrdens, qtConsumo, ordem.getQtGerencial());
					// Example: qtConsumo 10 with two orders of qtGerencial 1 and 2 gives a total
					// of 3, and 10/3 is rounded up to 3.3333333334. The first order gets
					// 3.3333333334, leaving about 6.6666666666; the second order's 6.6666666668 is
					// cut by the min to that remainder. Because the share is rounded up, the cap
					// keeps the sum from exceeding the item quantity.
					qtConsumoOrdem = Math.min(qtConsumoOrdem, qtConsumoRestante);
					// BigDecimal is built from the double values and converted back to double, so
					// the remainder still carries binary rounding.
					qtConsumoRestante = new BigDecimal(qtConsumoRestante).subtract(new BigDecimal(qtConsumoOrdem)).doubleValue();
					// The managerial quantity is split among the orders in the same way, with its
					// own running remainder.
					double qtConsumoGerOrdem = calculaQuantidadeConsumo(quantidadeOrdens, qtConsumoGer, ordem.getQtGerencial());
					qtConsumoGerOrdem = Math.min(qtConsumoGerOrdem, qtConsumoGerRestante);
					qtConsumoGerRestante = new BigDecimal(qtConsumoGerRestante).subtract(new BigDecimal(qtConsumoGerOrdem)).doubleValue();
					MovimentoEstoqueDTO movimento = new MovimentoEstoqueDTO();
					movimento.setCdEmpresa(estoque.getEmpresa().getCdEmpresa());
					movimento.setCdProduto(item.getProduto().getCdProduto());
					movimento.setDmMovimento(item.getOperacaoEstoque().getDmMovimento());
					movimento.setDtMovimento(DateUtils.getMillis(estoque.getDtMovimento()));
					movimento.setEstorno(isEstorno);
					movimento.setIdLocalizacaoEstoque(item.getLocalizacaoEstoqueOrigem().getIdLocalizacaoEstoque());
					movimento.setIdOperacaoEstoque(item.getOperacaoEstoque().getIdOperacaoEstoque());
					movimento.setIdOrdemProducao(ordem.getIdOrdemProducao());
					// The nrOrdemProducao field receives the customer order number linked to this
					// order, or null if none is found; the lookup runs one query for each item and
					// order pair.
					movimento.setNrOrdemProducao(buscaPedidoCliente(ordem.getIdOrdemProducao()));
					movimento.setIdUnidadeMedida(item.getProduto().getUnidadeMedida().getIdUnidadeMedida());
					movimento.setIdUnidadeMedidaGer(item.getProduto().getUnidadeMedidaGerencial().getIdUnidadeMedida());
					movimento.setTipoProduto("N");
					movimento.setNrDocumento(documento);
					movimento.setQtMovimento(qtConsumoOrdem);
					movimento.setQtMovimentoGer(qtConsumoGerOrdem);
					movimentos.add(movimento);
				}
			}
		}
		return movimentos;
	}

	/**
	 * Divides qtConsumo by quantidadeTotal to 10 decimal places, rounding up, then multiplies by
	 * quantidade; for example, 10, 3 and 2 give 3.3333333334 × 2 = 6.6666666668.
	 */
	private double calculaQuantidadeConsumo(double quantidadeTotal, double qtConsumo, double quantidade) {
		BigDecimal result = new BigDecimal(qtConsumo).divide(new BigDecimal(quantidadeTotal), 10, RoundingMode.UP).multiply(new BigDecimal(quantidade));
		return result.doubleValue();
	}

	// Integração Mistura
	public List<MovimentoEstoqueDTO> criarMovimentos(MisturaFormula mistura, boolean isEstorno) {
		// The mixture formula supplies the items, but the linked production orders and the
		// document number come from its parent mixture.
		List<MisturaOrdemProducao> ops = mistura.getMistura().getMisturasOrdensProducoes();
		if(ops != null && ops.size() > 0) {
		   List<OrdemProducao> ordens = buscaOrdensMisturas(ops);
		   List<MovimentoEstoqueDTO> movimentos = criarMovimentos(ordens, mistura, isEstorno, mistura.getMistura().getNrMistura().toString());
		   return movimentos;
		}
		return null;
	}

	private List<OrdemProducao> buscaOrdensMisturas(
			List<MisturaOrdemProducao> ops) {
		List<OrdemProducao> ordens = new ArrayList<OrdemProducao>();
		for(MisturaOrdemProducao op : ops) {
			ordens.add(op.getOrdemProducao());
		}
		return ordens;
	}

	/**
	 * Adds each order's qtGerencial in BigDecimal; an empty list gives 0.
	 */
	private double calculaTotalOrdens(List<OrdemProducao> ordens) {
		BigDecimal total = new BigDecimal(0.0);
		for(OrdemProducao op : ordens) {
			total = total.add(new BigDecimal(op.getQtGerencial().doubleValue()));
		}
		return total.doubleValue();
	}

	// Integração Consumo
	public List<MovimentoEstoqueDTO> criarMovimentos(ConsumoMistura consumo, boolean isEstorno) {
		return null;
	}

	private Result send(List<MovimentoEstoqueDTO> movimentos)
			throws MalformedURLException {
		// A null list, as returned when no orders are linked, and an empty list both skip the
		// remote call and yield a success Result.
		if(movimentos != null && movimentos.size() > 0) {
			// Uses the same endpoint set-up as the leather integration: the WSDL at localhost on
			// integration.port (default 9090), ten-minute connect and receive timeouts, and
			// chunking allowed.
			String port = SystemProperties.getProperty("integration.port", "9090");
			QName qname = new QName("http://estoque.inbound.integration.antara.belrifen.com/","ConsumoQuimicoService");
			URL service = new URL("http://localhost:"+port+"/services/consumoQuimico?wsdl");
			Service s = new ConsumoQuimicoService_Service(service, qname);
			ConsumoQuimicoService consumoQuimicoService = s.getPort(ConsumoQuimicoService.class);
			Client client = ClientProxy.getClient(consumoQuimicoService);
			HTTPClientPolicy policy = new HTTPClientPolicy();
			policy.setConnectionTimeout(600000);
			policy.setReceiveTimeout(600000);
			policy.setAllowChunking(true);
			((HTTPConduit)client.getConduit()).setClient(policy);
			return consumoQuimicoService.save(movimentos);
		} 
		Result result = new Result();
		result.setSucceeded(true);
		return result;
	}

	private String buscaPedidoCliente(Integer idOrdemProducao) {
		// A missing id returns null without running the query.
		if(idOrdemProducao == null) {
			return null;
		}
		System.out.println("**** Looking for Production Order " + idOrdemProducao);
		// The query walks from the customer order through its items, routings and production-order
		// links; distinct removes repeats, and only the first row is used when more than one
		// customer order is linked.
		String hql = "select distinct p.nrPedidoCliente " +
				"from Pedido as p " +
				"inner join p.itensPedidos as ip " +
				"inner join ip.roteirosItensPedidos rip " +
				"inner join rip.pedidosOp pop " +
				"where pop.ordemProducao.idOrdemProducao = ?";
		try {
			List<String> result = this.dao.query(hql, idOrdemProducao);
			if(result == null || result.size() <= 0) {
				return null;
			} else {
				return result.get(0);
			}
		} catch(Exception e) {
			// Query failures are rethrown as RuntimeException with the original message and cause;
			// since this runs during movement creation, a failed lookup stops the aspect before
			// the wrapped business method runs.
			throw new RuntimeException(e.getMessage(), e);
		}
	}

}
