/*
 * Builds the rows of the accumulated-production report from a DAO, in an analytic and a synthetic
 * mode. The analytic mode copies subtype and class details from each row's product, collects the
 * distinct order ids, loads their sub-rows in one query and attaches each sub-row to the rows that
 * share its order id. The synthetic mode sorts its rows only for one break type. Both modes give
 * every row the full result list.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.TipoQuebraRelatorioProgramacao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ProducaoAcumuladaPorProgramacaoReportService {

	@Resource
	private ProducaoAcumuladaPorProgramacaoReportDAO producaoAcumuladaPorProgramacaoReportDAO;

	public List<ProducaoAcumuladaPorProgramacaoView> reportQueryAnalitico(ProducaoAcumuladaPorProgramacaoFilter filter) {
		List<ProducaoAcumuladaPorProgramacaoView> result = this.producaoAcumuladaPorProgramacaoReportDAO.reportQueryAnalitico(filter);

		// On an empty result the sub-query is skipped, the loop below does nothing and an empty
		// list is returned.
		if (result.size() > 0) {
			Set<Integer> idsOrdensProducoes = updateDetalhesCaracteristicasExtraindoIdsOrdensProducoes(result);

			List<ProducaoAcumuladaPorProgramacaoSubView> resultSubView = this.producaoAcumuladaPorProgramacaoReportDAO.subReportQueryAnalitico(idsOrdensProducoes);

			// Compares every row with every sub-row, so the cost grows as rows times sub-rows; a
			// row with no match keeps a null sub-list, not an empty one.
			for (ProducaoAcumuladaPorProgramacaoView view : result) {
				for (ProducaoAcumuladaPorProgramacaoSubView subView : resultSubView) {
					if (view.getIdOrdemProducao().equals(subView.getIdOrdemProducao())) {
						if (view.getListSubView() == null) {
							view.setListSubView(new ArrayList<ProducaoAcumuladaPorProgramacaoSubView>());
						}
						view.getListSubView().add(subView);
					}
				}
			}
		}

		// Every row points at the same list object that is returned.
		for (ProducaoAcumuladaPorProgramacaoView resultView : result) {
			resultView.setThelist(result);
		}

		return result;
	}

	private Set<Integer> updateDetalhesCaracteristicasExtraindoIdsOrdensProducoes(List<ProducaoAcumuladaPorProgramacaoView> result) {
		// A set, so an order id repeated across rows is sent to the sub-query once.
		Set<Integer> idsOrdensProducoes = new HashSet<Integer>();
		for (ProducaoAcumuladaPorProgramacaoView resultView : result) {

			idsOrdensProducoes.add(resultView.getIdOrdemProducao());

			DetalheCaracteristica subTipo = resultView.getProdutoOP().getSubTipo();
			if (subTipo != null) {
				resultView.setCdSubTipo(subTipo.getCdDetalheCaracteristica());
				resultView.setNmSubTipo(subTipo.getNmDetalheCaracteristica());
			}

			DetalheCaracteristica classe = resultView.getProdutoOP().getClasse();
			if (classe != null) {
				resultView.setCdClasse(classe.getCdDetalheCaracteristica());
				resultView.setNmClasse(classe.getNmDetalheCaracteristica());
			}
		}
		return idsOrdensProducoes;
	}

	public List<ProducaoAcumuladaPorProgramacaoView> reportQuerySintetico(ProducaoAcumuladaPorProgramacaoFilter filter) {

		List<ProducaoAcumuladaPorProgramacaoView> result = this.producaoAcumuladaPorProgramacaoReportDAO.reportQuerySintetico(filter);

		// The list is handed out before sorting, but the sort below works in place on this same
		// list, so rows still see the sorted order.
		for (ProducaoAcumuladaPorProgramacaoView resultView : result) {
			resultView.setThelist(result);
		}

		// Compared by string form, so this branch runs only when the filter's value renders as
		// PROGRAMACAO; other break types keep the DAO's order.
		if (TipoQuebraRelatorioProgramacao.PROGRAMACAO.toString().equals(filter.getQuebraRelatorioProgramacao().toString())) {
			Collections.sort(result, new Comparator<ProducaoAcumuladaPorProgramacaoView>() {
				@Override
				public int compare(ProducaoAcumuladaPorProgramacaoView view1, ProducaoAcumuladaPorProgramacaoView view2) {
					return view1.getOrdenaSintetico().compareTo(view2.getOrdenaSintetico());
				}
			});
		}

		return result;
	}
}
