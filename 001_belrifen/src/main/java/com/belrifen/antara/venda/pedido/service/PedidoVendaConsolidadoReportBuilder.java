/*
 * Turns sales orders into flat report rows, one per order item, then enriches and sorts them in
 * place. buildReport always fills the order-level fields, and fills the item-level fields,
 * including idItemPedido, only when the filter accepts both the item and its product.
 * updateReportValues then uses the rows' item ids to fetch, through the DAOs, the quantity served
 * by open production orders, the shipped quantity and the last shipment date. orderList sorts the
 * same list by a padded text key. Both later steps depend on the fields buildReport sets, so it
 * runs first.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.industrial.ordemproducao.dao.AberturaOPDAO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.pedido.dao.PedidoDAO;
import com.belrifen.antara.venda.pedido.dao.PedidoOpPercentualDAO;
import com.belrifen.antara.venda.pedido.dao.ProgramacaoPedidoDAO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOpPercentual;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaConsolidadoRepFilter;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaConsolidadoReportView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class PedidoVendaConsolidadoReportBuilder {

	@Resource
	protected ProgramacaoPedidoDAO programacaoPedidoDAO;

	@Resource
	protected PedidoOpPercentualDAO pedidoOpPercentualDAO;

	@Resource(name = "aberturaOPDAOImpl")
	protected AberturaOPDAO aberturaOPDAO;

	@Resource
	protected PedidoDAO pedidoDAO;

	/**
	 * Every item of every order produces exactly one row, even when the filter rejects it; such a
	 * row carries only the order-level fields. For example, two orders with 3 and 1 items give 4
	 * rows.
	 */
	public List<PedidoVendaConsolidadoReportView> buildReport(PedidoVendaConsolidadoRepFilter filter, List<Pedido> pedidos) {
		List<PedidoVendaConsolidadoReportView> result = new ArrayList<PedidoVendaConsolidadoReportView>();
		for (Pedido pedi : pedidos) {
			for (ItemPedido itpe : pedi.getItensPedidos()) {
				PedidoVendaConsolidadoReportView view = new PedidoVendaConsolidadoReportView();
				view.setNrPedido(pedi.getNrPedido());
				// The representative is read with no null check, so every order must have one. The
				// value reads like "<client order number> - <representative trade name>".
				view.setNrPedidoRepresentante(pedi.getNrPedidoCliente() + " - " + pedi.getRepresentante().getNmFantasia());
				if (pedi.getCliente() != null) {
					view.setNmCliente(pedi.getCliente().getNmFantasia());
				}
				view.setNmTipoPedido(pedi.getTipoPedido() != null ? pedi.getTipoPedido().getNmTipoPedido() : null);
				view.setDtEmissao(pedi.getDtEmissao());
				// Only rows that pass this gate get an item id, which is what the later DAO
				// lookups are keyed on.
				if (filter.permiteItemPedido(itpe) && filter.permiteProduto(itpe.getProduto())) {
					view.setNmArtigo(itpe.getArtigo() != null ? itpe.getArtigo().getNmDetalheCaracteristica() : null);
					view.setNmPaisOrigem(itpe.getPais() != null ? itpe.getPais().getNmPais() : null);
					// The class is taken from the item's modulation only when there is exactly
					// one. With no modulation, or with two or more, it falls back to the product's
					// class.
					if (CollectionsUtil.isNotEmpty(itpe.getModulacoesItensPedidos()) && itpe.getModulacoesItensPedidos().size() == 1) {
						ModulacaoItemPedido moit = itpe.getModulacoesItensPedidos().get(0);
						view.setNmClasse(moit.getClasse() != null ? moit.getClasse().getNmDetalheCaracteristica() : null);
					} else {
						Produto produto = itpe.getProduto();
						view.setNmClasse(produto.getClasse() != null ? produto.getClasse().getNmDetalheCaracteristica() : null);
					}
					view.setNmTamanho(itpe.getTamanho() != null ? itpe.getTamanho().getNmDetalheCaracteristica() : null);
					view.setNmEspessura(itpe.getEspessuraFinal() != null ? itpe.getEspessuraFinal().getNmDetalheCaracteristica() : null);
					view.setIdItemPedido(itpe.getIdItemPedido());
					view.setNmCor(itpe.getCor() != null ? itpe.getCor().getNmDetalheCaracteristica() : null);
					view.setQtPedido(itpe.getQtPedido());
					view.setDtEntregaItemPedido(itpe.getDtEntrega());
					view.setNrPedidoCliente(itpe.getNrPedidoCliente());
				}
				result.add(view);
			}
		}
		return result;
	}

	/**
	 * Gathers the distinct item ids once and shares them between both updates. Each update writes
	 * into the given row objects, and the same list instance is returned.
	 */
	public List<PedidoVendaConsolidadoReportView> updateReportValues(List<PedidoVendaConsolidadoReportView> queryResult) {
		List<Integer> idsItensPedidos = extractIdsItensPedidos(queryResult);
		updateQuantidadeAtendidaPorOPsAbertas(idsItensPedidos, queryResult);
		updateQuantidadeEnviadaEDataDoUltimoEnvioPorItemPedido(idsItensPedidos, queryResult);

		return queryResult;
	}

	private void updateQuantidadeEnviadaEDataDoUltimoEnvioPorItemPedido(List<Integer> idsItensPedidos,
			List<PedidoVendaConsolidadoReportView> queryResult) {
		// Items missing from the quantity map get 0.0 shipped. Items missing from the date map get
		// a null loading date.
		Map<Integer, Double> quantidadeEnviadaPorIdItemPedido = pedidoDAO.getQuantidadeEnviadaPorIdItemPedido(idsItensPedidos);
		Map<Integer, LocalDate> dataDoUltimoEnvioPorIdItemPedido = pedidoDAO.getDataDoUltimoEnvioPorIdItemPedido(idsItensPedidos);

		for (PedidoVendaConsolidadoReportView repView : queryResult) {
			Integer idItemPedido = repView.getIdItemPedido();
			Double qtEnviada = quantidadeEnviadaPorIdItemPedido.get(idItemPedido);
			repView.setQtEnviada(qtEnviada != null ? qtEnviada : 0.0);
			LocalDate dtUltimoEnvio = dataDoUltimoEnvioPorIdItemPedido.get(idItemPedido);
			repView.setDtCarregamento(dtUltimoEnvio);
		}
	}

	/**
	 * Works in two lookup stages. First it fetches the percentage entries for each item, then the
	 * distinct production order ids they mention, and then the total opening quantity for each of
	 * those production orders.
	 */
	private void updateQuantidadeAtendidaPorOPsAbertas(List<Integer> idsItensPedidos, List<PedidoVendaConsolidadoReportView> queryResult) {
		Map<Integer, List<PedidoOpPercentual>> percentuaisPorItensPedidos = pedidoOpPercentualDAO.queryPercentuaisPorItensPedidos(
				idsItensPedidos, false);
		List<Integer> idsOrdensProducoes = extractIdsOrdensProducoes(percentuaisPorItensPedidos);
		Map<Integer, Double> qtGerencialTotalAberturaPorIdOrdemProducao = aberturaOPDAO.getQtGerencialTotalAberturaPorIdOrdemProducao(idsOrdensProducoes);

		for (PedidoVendaConsolidadoReportView repView : queryResult) {
			updateQuantidadeAtendidaNoView(percentuaisPorItensPedidos, qtGerencialTotalAberturaPorIdOrdemProducao, repView);
		}
	}

	/**
	 * qtAtendida is the sum, over the item's production orders, of the order's opening total
	 * multiplied by the item's stored share, using DecimalUtil with 4 as the first argument. For
	 * example, totals of 1000 at 0.25 and 400 at 0.5 give 250 + 200 = 450. An item with no entries
	 * keeps 0.0.
	 */
	private void updateQuantidadeAtendidaNoView(Map<Integer, List<PedidoOpPercentual>> percentuaisPorItensPedidos,
			Map<Integer, Double> qtGerencialTotalAberturaPorIdOrdemProducao, PedidoVendaConsolidadoReportView repView) {
		Double qtAtendida = 0.0;
		Integer idItemPedido = repView.getIdItemPedido();
		List<PedidoOpPercentual> percentuais = percentuaisPorItensPedidos.get(idItemPedido);
		if (percentuais != null) {
			for (PedidoOpPercentual pedidoOpPercentual : percentuais) {
				Double peItemPedidoNaOP = pedidoOpPercentual.getPeItemPedidoNaOP();
				Double qtTotalAberturaOP = qtGerencialTotalAberturaPorIdOrdemProducao.get(pedidoOpPercentual.getIdOrdemproducao());
				// A production order with no opening total contributes 0.0 to the sum instead of
				// failing the multiplication.
				if (qtTotalAberturaOP == null) {
					qtTotalAberturaOP = 0.0;
				}
				Double qtPercentual = DecimalUtil.multiplicar(4, qtTotalAberturaOP, peItemPedidoNaOP);
				qtAtendida = DecimalUtil.somar(4, qtAtendida, qtPercentual);
			}
		}
		repView.setQtAtendidaPorOPsAbertas(qtAtendida);
	}

	/**
	 * The HashSet removes production orders that are shared by several items. The resulting list
	 * has no defined order.
	 */
	private List<Integer> extractIdsOrdensProducoes(Map<Integer, List<PedidoOpPercentual>> percentuaisPorItensPedidos) {
		Set<Integer> idsOrdensProducoes = new HashSet<>();
		for (Integer idItemPedido : percentuaisPorItensPedidos.keySet()) {
			List<PedidoOpPercentual> percentuais = percentuaisPorItensPedidos.get(idItemPedido);
			for (PedidoOpPercentual pedidoOpPercentual : percentuais) {
				idsOrdensProducoes.add(pedidoOpPercentual.getIdOrdemproducao());
			}
		}
		return new ArrayList<Integer>(idsOrdensProducoes);
	}

	/**
	 * Several rows with the same item id collapse to one id here, so the DAOs receive no duplicate
	 * ids.
	 */
	private List<Integer> extractIdsItensPedidos(List<PedidoVendaConsolidadoReportView> queryResult) {
		Set<Integer> idsItensPedidos = new HashSet<>();
		for (PedidoVendaConsolidadoReportView repView : queryResult) {
			idsItensPedidos.add(repView.getIdItemPedido());
		}
		return new ArrayList<Integer>(idsItensPedidos);
	}

	/**
	 * Sorts the given list in place and returns it. Each comparison rebuilds both keys with
	 * montaOrdem.
	 */
	public List<PedidoVendaConsolidadoReportView> orderList(List<PedidoVendaConsolidadoReportView> queryResult) {
		Collections.sort(queryResult, new Comparator<PedidoVendaConsolidadoReportView>() {
			@Override
			public int compare(PedidoVendaConsolidadoReportView o1, PedidoVendaConsolidadoReportView o2) {
				String view1 = montaOrdem(o1);
				String view2 = montaOrdem(o2);
				return view1.compareTo(view2);
			}

		});
		return queryResult;
	}

	/**
	 * The key is the order number right-padded to 15 characters, followed by six names each padded
	 * to 60, and keys are compared as text. Because of that, order numbers sort as strings: 10
	 * sorts before 9, since '1' comes before '9'.
	 */
	protected String montaOrdem(PedidoVendaConsolidadoReportView view) {
		String ordem = "";
		ordem += StrUtil.rpad(view.getNrPedido().toString(), 15, " ");
		ordem += StrUtil.rpad(view.getNmArtigo(), 60, " ");
		ordem += StrUtil.rpad(view.getNmPaisOrigem(), 60, " ");
		ordem += StrUtil.rpad(view.getNmClasse(), 60, " ");
		ordem += StrUtil.rpad(view.getNmTamanho(), 60, " ");
		ordem += StrUtil.rpad(view.getNmEspessura(), 60, " ");
		ordem += StrUtil.rpad(view.getNmCor(), 60, " ");
		return ordem;	
	}
	
	

}
