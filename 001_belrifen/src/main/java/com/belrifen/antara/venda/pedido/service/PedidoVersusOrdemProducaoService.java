/*
 * Builds the order-versus-production-order report. One DAO search returns the base rows, and their
 * distinct item ids drive two more queries whose production order entries and modulations are
 * attached to the matching rows. A second method places all rows of a week cross-tab query inside
 * a single container view.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.dao.PedidoVersusOrdemProducaoRepDAO;
import com.belrifen.antara.venda.pedido.domain.PedidoVersusOpModulacaoRepView;
import com.belrifen.antara.venda.pedido.domain.PedidoVersusOpPedidoOpRepView;
import com.belrifen.antara.venda.pedido.domain.PedidoVersusOrdemProducaoRepView;
import com.belrifen.antara.venda.pedido.report.ItemPedidoSemanaReportView;
import com.belrifen.antara.venda.pedido.report.PedidoVersusOrdemProducaoReportFilter;
import com.belrifen.business.annotation.AntaraService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class PedidoVersusOrdemProducaoService implements Serializable {
	
	@Resource
	private PedidoVersusOrdemProducaoRepDAO reportDAO;
	
	public List<PedidoVersusOrdemProducaoRepView> reportPedidoVersusOrdemProducao(PedidoVersusOrdemProducaoReportFilter filter) throws AntaraException {
		List<PedidoVersusOrdemProducaoRepView> result = reportDAO.searchPedidoVersusOrdemProducao(filter);
		// When the search returns nothing, no follow-up query runs, and the empty or null search
		// result is returned as it is.
		if (CollectionsUtil.isNotEmpty(result)) {
			// Builds the set of distinct idItemPedido values from the rows, read by property name,
			// and passes it to both follow-up queries.
			Set<Integer> idsItensPedidos = CollectionsUtil.hashSet(result, "idItemPedido");
			updatePedidosOp(result, filter, idsItensPedidos);
			updateModulacoes(result, filter, idsItensPedidos);
		}
		return result;
	}

	private void updatePedidosOp(List<PedidoVersusOrdemProducaoRepView> result, PedidoVersusOrdemProducaoReportFilter filter, Set<Integer> idsItensPedidos) {
		List<PedidoVersusOpPedidoOpRepView> pedidosOp = reportDAO.getPedidosOp(filter, idsItensPedidos);
		if (CollectionsUtil.isNotEmpty(pedidosOp)) {
			// Each production order entry goes only to the first row whose item id matches,
			// because of the break. Entries that match no row are dropped. The nested loops cost
			// entries times rows comparisons.
			for (PedidoVersusOpPedidoOpRepView pedidoOp : pedidosOp) {
				for (PedidoVersusOrdemProducaoRepView view : result) {
					if (pedidoOp.getIdItemPedido().equals(view.getIdItemPedido())) {
						view.addPedidoOp(pedidoOp);
						break;
					}
				}
			}
		}
	}

	private void updateModulacoes(List<PedidoVersusOrdemProducaoRepView> result, PedidoVersusOrdemProducaoReportFilter filter, Set<Integer> idsItensPedidos) {
		List<PedidoVersusOpModulacaoRepView> modulacoes = reportDAO.getModulacoesPedido(filter, idsItensPedidos);
		if (CollectionsUtil.isNotEmpty(modulacoes)) {
			// Modulations are matched the same way as production order entries: first matching row
			// only, and unmatched ones are discarded.
			for (PedidoVersusOpModulacaoRepView modulacao : modulacoes) {
				for (PedidoVersusOrdemProducaoRepView view : result) {
					if (modulacao.getIdItemPedido().equals(view.getIdItemPedido())) {
						view.addModulacao(modulacao);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * The result is empty when the query returns nothing. Otherwise it holds exactly one
	 * ItemPedidoSemanaReportView, whose entregas list holds every query row in query order.
	 */
	public List<ItemPedidoSemanaReportView> reportPedidoVersusOrdemProducaoCrossTab(PedidoVersusOrdemProducaoReportFilter filter) throws AntaraException {
		List<ItemPedidoSemanaReportView> listQuery = reportDAO.reportProgramacaoArtigoSemanaCor(filter);
		List<ItemPedidoSemanaReportView> listItemPedidoSemana = null;

		listItemPedidoSemana = new ArrayList<>();
		if (CollectionsUtil.isNotEmpty(listQuery)) {
			ItemPedidoSemanaReportView itemCurrent = new ItemPedidoSemanaReportView();
			itemCurrent.setEntregas(new ArrayList<>());
			itemCurrent.getEntregas().addAll(listQuery);
			listItemPedidoSemana.add(itemCurrent);
		}

		return listItemPedidoSemana;

	}
}
