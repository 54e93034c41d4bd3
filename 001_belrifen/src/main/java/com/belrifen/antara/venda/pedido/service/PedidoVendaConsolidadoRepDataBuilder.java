/*
 * Fills a nested report list, where each order holds articles and each article holds colour rows,
 * and wraps it with totals in PedidoVendaConsolidadoRepData. The distinct item ids from every
 * colour row are gathered once and shared by two enrichment steps. One step sets the quantity met
 * by open production orders; the other sets the shipped quantity and the last shipment date. The
 * views are changed in place, and the totals are computed last so they read the enriched rows.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.industrial.ordemproducao.dao.AberturaOPDAO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.dao.PedidoDAO;
import com.belrifen.antara.venda.pedido.dao.PedidoOpPercentualDAO;
import com.belrifen.antara.venda.pedido.dao.ProgramacaoPedidoDAO;
import com.belrifen.antara.venda.pedido.domain.PedidoOpPercentual;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaConsolidadoArtigoRepView;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaConsolidadoCorRepView;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaConsolidadoRepData;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaConsolidadoRepTotal;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaConsolidadoRepView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Classe responsável por preencher os dados de PedidoVendaConsolidadoRepData. 
 */
@AntaraService
public class PedidoVendaConsolidadoRepDataBuilder {

    @Resource
    protected ProgramacaoPedidoDAO programacaoPedidoDAO;
    
    @Resource
    protected PedidoOpPercentualDAO pedidoOpPercentualDAO;
    
    @Resource(name="aberturaOPDAOImpl")
    protected AberturaOPDAO aberturaOPDAO;
    
    @Resource
    protected PedidoDAO pedidoDAO;

	/**
	 * @param reportList - the report list
	 * @return PedidoVendaConsolidadoRepData built
	 */
	public PedidoVendaConsolidadoRepData build(List<PedidoVendaConsolidadoRepView> reportList) {
	
		// A HashSet removes the duplicates when one order item appears in several colour rows. The
		// resulting list has no defined order.
		List<Integer> idsItensPedidos = extractIdsItensPedidos(reportList);
		
		// Both update steps take the same id list, so each batch DAO call is made once for the
		// whole report rather than once per row.
		updateQuantidadeAtendidaPorOPsAbertas(idsItensPedidos, reportList);
		
		updateQuantidadeEnviadaEDataDoUltimoEnvioPorItemPedido(idsItensPedidos, reportList);

		// Runs after both updates, so the totals are built from rows that already hold the met and
		// shipped quantities.
		PedidoVendaConsolidadoRepTotal coresTotal = calculateTotalCores(reportList);
		
		PedidoVendaConsolidadoRepData dadosReport = new PedidoVendaConsolidadoRepData(reportList, coresTotal);
		
		return dadosReport;
	}

	private void updateQuantidadeAtendidaPorOPsAbertas(List<Integer> idsItensPedidos,List<PedidoVendaConsolidadoRepView> reportList) {
		
		// Gives, for each order item id, the production orders it is split across together with
		// its percentage in each.
		Map<Integer, List<PedidoOpPercentual>> percentuaisPorItensPedidos = pedidoOpPercentualDAO.queryPercentuaisPorItensPedidos(idsItensPedidos, false);
		
		// The production-order ids are gathered from every item first, so their opening totals can
		// be fetched in one call.
		List<Integer> idsOrdensProducoes = extractIdsOrdensProducoes(percentuaisPorItensPedidos);
		
		// Total managerial opening quantity of each production order, keyed by production-order
		// id.
		Map<Integer, Double> qtGerencialTotalAberturaPorIdOrdemProducao = aberturaOPDAO.getQtGerencialTotalAberturaPorIdOrdemProducao(idsOrdensProducoes);
		
		for (PedidoVendaConsolidadoRepView repView : reportList) {
			List<PedidoVendaConsolidadoArtigoRepView> artigos = repView.getArtigos();
			for (PedidoVendaConsolidadoArtigoRepView artigoView : artigos) {
				for (PedidoVendaConsolidadoCorRepView corView : artigoView.getCores()) {
					
					updateQuantidadeAtendidaNoView(percentuaisPorItensPedidos, qtGerencialTotalAberturaPorIdOrdemProducao,
							corView);
				} 
			}
		}
	}

	private void updateQuantidadeAtendidaNoView(Map<Integer, List<PedidoOpPercentual>> percentuaisPorItensPedidos,
			Map<Integer, Double> qtGerencialTotalAberturaPorIdOrdemProducao, PedidoVendaConsolidadoCorRepView corView) {
		// Starts at zero, so an item with no percentage entries ends with a met quantity of 0.
		Double qtAtendida = 0d;
		Integer idItemPedido = corView.getIdItemPedido();
		List<PedidoOpPercentual> percentuais = percentuaisPorItensPedidos.get(idItemPedido);
		if (percentuais != null) {
			for (PedidoOpPercentual pedidoOpPercentual : percentuais) {
				Double peItemPedidoNaOP = pedidoOpPercentual.getPeItemPedidoNaOP();
				Double qtTotalAberturaOP = qtGerencialTotalAberturaPorIdOrdemProducao.get(pedidoOpPercentual.getIdOrdemproducao());
				// A production order with no opening total counts as 0 and adds nothing.
				if (qtTotalAberturaOP == null) {
					qtTotalAberturaOP = 0d;
				}
				// Each order adds its opening total times the item's share. For example, 1000 ×
				// 0.25 = 250 plus 400 × 0.5 = 200 gives 450. DecimalUtil is called with 4 for both
				// steps.
				Double qtPercentual = DecimalUtil.multiplicar(4, qtTotalAberturaOP, peItemPedidoNaOP);
				qtAtendida = DecimalUtil.somar(4, qtAtendida, qtPercentual);
			}
		}
		corView.setQtAtendidaPorOPsAbertas(qtAtendida);
	}

	/**
	 * Walks every order, article and colour row to collect the ids of all order items shown in the
	 * report.
	 */
	private List<Integer> extractIdsItensPedidos(List<PedidoVendaConsolidadoRepView> reportList) {
		Set<Integer> idsItensPedidos = new HashSet<>();
		for (PedidoVendaConsolidadoRepView repView : reportList) {
			List<PedidoVendaConsolidadoArtigoRepView> artigos = repView.getArtigos();
			for (PedidoVendaConsolidadoArtigoRepView artigoView : artigos) {
				List<PedidoVendaConsolidadoCorRepView> cores = artigoView.getCores();
				for (PedidoVendaConsolidadoCorRepView corView : cores) {
					idsItensPedidos.add(corView.getIdItemPedido());
				} 
			}
		}
		return new ArrayList<>(idsItensPedidos);
	}

	private List<Integer> extractIdsOrdensProducoes(Map<Integer, List<PedidoOpPercentual>> percentuaisPorItensPedidos) {
		Set<Integer> idsOrdensProducoes = new HashSet<>();
		// The set keeps each production order once even when several order items share it.
		for (Integer idItemPedido : percentuaisPorItensPedidos.keySet()) {
			List<PedidoOpPercentual> percentuais = percentuaisPorItensPedidos.get(idItemPedido);
			for (PedidoOpPercentual pedidoOpPercentual : percentuais) {
				idsOrdensProducoes.add(pedidoOpPercentual.getIdOrdemproducao());
			}
		}
		return new ArrayList<>(idsOrdensProducoes);
	}
	
	private void updateQuantidadeEnviadaEDataDoUltimoEnvioPorItemPedido(List<Integer> idsItensPedidos, List<PedidoVendaConsolidadoRepView> reportList) {
		
		// Two batch lookups, each keyed by order item id, over the same ids used for the
		// production-order step.
		Map<Integer, Double> quantidadeEnviadaPorIdItemPedido = pedidoDAO.getQuantidadeEnviadaPorIdItemPedido(idsItensPedidos);
		Map<Integer, LocalDate> dataDoUltimoEnvioPorIdItemPedido = pedidoDAO.getDataDoUltimoEnvioPorIdItemPedido(idsItensPedidos);

		for (PedidoVendaConsolidadoRepView repView : reportList) {
			List<PedidoVendaConsolidadoArtigoRepView> artigos = repView.getArtigos();
			for (PedidoVendaConsolidadoArtigoRepView artigoView : artigos) {
				List<PedidoVendaConsolidadoCorRepView> cores = artigoView.getCores();
				for (PedidoVendaConsolidadoCorRepView corView : cores) {
					Integer idItemPedido = corView.getIdItemPedido();
					Double qtEnviada = quantidadeEnviadaPorIdItemPedido.get(idItemPedido);
					// An item with no shipments gets a shipped quantity of 0, while a missing date
					// stays null in dtCarregamento.
					corView.setQtEnviada(qtEnviada != null ? qtEnviada.doubleValue() : 0d);
					LocalDate dtUltimoEnvio = dataDoUltimoEnvioPorIdItemPedido.get(idItemPedido);
					corView.setDtCarregamento(dtUltimoEnvio);
				}
			}
		}
	}

	/**
	 * Adds the quantities of every colour row, across all articles and orders, into a single total
	 * object.
	 */
	protected PedidoVendaConsolidadoRepTotal calculateTotalCores(List<PedidoVendaConsolidadoRepView> reportList) {
		PedidoVendaConsolidadoRepTotal coresTotal = new PedidoVendaConsolidadoRepTotal();
		
		for (PedidoVendaConsolidadoRepView repView : reportList) {
			List<PedidoVendaConsolidadoArtigoRepView> artigos = repView.getArtigos();
			for (PedidoVendaConsolidadoArtigoRepView artigoView : artigos) {
				List<PedidoVendaConsolidadoCorRepView> cores = artigoView.getCores();
				for (PedidoVendaConsolidadoCorRepView corView : cores) {
					coresTotal.addQuantidadesFromCorView(corView);
				}
			}
		}
		return coresTotal;
	}

}
