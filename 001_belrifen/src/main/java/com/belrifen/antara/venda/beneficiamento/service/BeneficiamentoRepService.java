/*
 * Builds the beneficiamento item report for a search. getItensBeneficiamentosReport queries the
 * items and attaches each item's movements with its return totals. It then drops items by the
 * search's situation code and, only for the DETALHADO_COM_OP layout, attaches per-OP details with
 * totals. The situation filter runs after the movements and totals are attached, so it judges
 * items in that finished state. The two note-view methods pass the search straight to the DAO.
 */
package com.belrifen.antara.venda.beneficiamento.service;

import com.belrifen.antara.enums.TipoRelatorioBeneficiamento;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.beneficiamento.dao.BeneficiamentoRepDAO;
import com.belrifen.antara.venda.beneficiamento.domain.BeneficiamentoNotasView;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoDeTerceirosDetalhadoOP;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoDeTerceirosDetalhadoOPItem;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoReport;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamentoReport;
import com.belrifen.antara.venda.beneficiamento.domain.PesquisaItemBeneficiamento;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;

@AntaraService
public class BeneficiamentoRepService {

	@Resource
	protected BeneficiamentoRepDAO beneficiamentoRepDAO;

	public List<ItemBeneficiamentoReport> getItensBeneficiamentosReport(PesquisaItemBeneficiamento pesquisa) {
		List<ItemBeneficiamentoReport> result = beneficiamentoRepDAO.queryItensBeneficiamentosReport(pesquisa);
		// CollectionUtils.isEmpty is also true for null, so a null or empty query result is
		// returned unchanged and no further query runs.
		if(CollectionUtils.isEmpty(result)) {
			return result;
		}
		vincularMovimentosBeneficiamentos(pesquisa, result);
		removerItensDesnecessarios(pesquisa, result);
		if(TipoRelatorioBeneficiamento.DETALHADO_COM_OP == pesquisa.getDmLayout()) {
			updateDadosDetalhadoComOP(pesquisa, result);
		}
		return result;
	}

	private void vincularMovimentosBeneficiamentos(PesquisaItemBeneficiamento pesquisa,
			List<ItemBeneficiamentoReport> result) {
		// One query fetches the movements for all items, keyed by item id.
		Map<Integer, List<MovimentoBeneficiamentoReport>> movimentosPorItemBeneficiamento = beneficiamentoRepDAO.queryMovimentosPorIdItemBeneficiamento(pesquisa, result);
		for (ItemBeneficiamentoReport item : result) {
			List<MovimentoBeneficiamentoReport> movimentosVincular = movimentosPorItemBeneficiamento.get(item.getItbe_idItemBeneficiamento());
			// An item with no movements gets an empty list, so its three totals are set to 0.0.
			if(movimentosVincular == null) {
				movimentosVincular = new ArrayList<>();
			}

			Double qtRetorno = 0.0;
			Double qtRetornoGer = 0.0;
			Double vlRetorno = 0.0;

			// Every movement is attached to the item and gets its note number, but only the
			// movements for which isRetorno(pesquisa) is true are added into the three totals.
			for (MovimentoBeneficiamentoReport movimento : movimentosVincular) {
				movimento.setBene_nrNotaFiscal(item.getBene_nrNotaFiscal());
				item.add(movimento);
				if(movimento.isRetorno(pesquisa)) {
					qtRetorno = DecimalUtil.somar(3,qtRetorno, movimento.getMobe_qtMovimento());
					qtRetornoGer = DecimalUtil.somar(3,qtRetornoGer, movimento.getMobe_qtMovimentoGer());
					vlRetorno = DecimalUtil.somar(2,vlRetorno, movimento.getMobi_vlMovimento());
				}
			}

			item.setItbe_qtRetorno(qtRetorno);
			item.setItbe_qtRetornoGer(qtRetornoGer);
			item.setItbi_vlRetorno(vlRetorno);
		}
	}

	private void removerItensDesnecessarios(PesquisaItemBeneficiamento pesquisa,
			List<ItemBeneficiamentoReport> result) {
		List<ItemBeneficiamentoReport> remover = new ArrayList<>();
		// Situation 'A' drops items without a return balance and 'E' drops those with one; any
		// other code, null included, keeps all items. At most one flag is true, so an item is
		// listed for removal at most once.
		boolean removerEncerrados = "A".equals(pesquisa.getDmSituacaoBeneficiamento());
		boolean removerAbertos = "E".equals(pesquisa.getDmSituacaoBeneficiamento());
		for (ItemBeneficiamentoReport item : result) {
			if(removerAbertos && item.hasSaldoRetorno()) {
				remover.add(item);
			}
			if (removerEncerrados && !item.hasSaldoRetorno()) {
				remover.add(item);
			}
		}
		result.removeAll(remover);
	}


	private void updateDadosDetalhadoComOP(PesquisaItemBeneficiamento bean,
			List<ItemBeneficiamentoReport> result) {

		if (CollectionUtils.isEmpty(result)) {
			return;
		}

		Map<Integer, List<ItemBeneficiamentoDeTerceirosDetalhadoOPItem>> detalhesItensPorIdItemBeneficiamento;

		detalhesItensPorIdItemBeneficiamento = beneficiamentoRepDAO
				.queryDetalhesPorOP(result);

		for (ItemBeneficiamentoReport itemBeneficiamentoReport : result) {

			List<ItemBeneficiamentoDeTerceirosDetalhadoOPItem> detalhesItens = detalhesItensPorIdItemBeneficiamento
					.get(itemBeneficiamentoReport.getItbe_idItemBeneficiamento());
			// Items with no OP details still get a detail object, built on an empty list.
			if (detalhesItens == null) {
				detalhesItens = new ArrayList<>();
			}
			ItemBeneficiamentoDeTerceirosDetalhadoOP detalhesOP = new ItemBeneficiamentoDeTerceirosDetalhadoOP();
			detalhesOP.setDetalhesItens(detalhesItens);
			// Totals are calculated after the list is set, so they cover that item's details.
			detalhesOP.calcularTotais();
			itemBeneficiamentoReport.setDetalhesOP(detalhesOP);

		}

	}

	/**
	 * Returned as the DAO gives it, without the movement linking or situation filter of the item
	 * report.
	 */
	public List<BeneficiamentoNotasView> getItensBeneficiamentosNotaEntradaReport (PesquisaItemBeneficiamento bean) {
		return beneficiamentoRepDAO.queryItensBeneficiamentosNotaEntradaReport(bean);
	}

	public List<BeneficiamentoNotasView> getItensBeneficiamentosNotaSaidaReport (PesquisaItemBeneficiamento bean) {
		return beneficiamentoRepDAO.queryItensBeneficiamentosNotaSaidaReport(bean);
	}
}
