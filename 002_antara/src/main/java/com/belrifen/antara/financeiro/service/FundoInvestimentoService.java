/*
 * Handles investment funds. Save, load, query-by-example and delete pass straight to the fund DAO,
 * and two report methods build fund views with their movements. Each report collects the fund ids
 * from the views and fetches the movements for those ids in one call. Every movement is then
 * linked to the view with the same id in both directions. The consolidated variant also passes the
 * filter's consolidation date and skips the movement query when no funds are found.
 */
package com.belrifen.antara.financeiro.service;

import com.belrifen.antara.financeiro.dao.FundoInvestimentoDAO;
import com.belrifen.antara.financeiro.dao.MovimentoFundoInvestimentoDAO;
import com.belrifen.antara.financeiro.domain.AplicacaoFinanceiraConsolidadaFilter;
import com.belrifen.antara.financeiro.domain.FundoInvestimento;
import com.belrifen.antara.financeiro.domain.FundoInvestimentoView;
import com.belrifen.antara.financeiro.domain.MovimentoFundoInvestimentoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class FundoInvestimentoService {
	
	@Resource
	private FundoInvestimentoDAO fundoInvestimentoDAO;
	
	@Resource
	private MovimentoFundoInvestimentoDAO movimentoFundoDAO;

	public void save(FundoInvestimento bean) {
		fundoInvestimentoDAO.save(bean);
	}

	public FundoInvestimento load(FundoInvestimento selection) {
		// Only the id of the selection is read.
		return fundoInvestimentoDAO.load(selection.getIdFundoInvestimento());
	}

	public List<FundoInvestimento> query(FundoInvestimento example) {
		return fundoInvestimentoDAO.queryByExample(example);
	}

	public void delete(FundoInvestimento bean) {
		fundoInvestimentoDAO.delete(bean);
	}

	public List<FundoInvestimentoView> getResultReport(FundoInvestimento bean) {
		List<FundoInvestimentoView> result = fundoInvestimentoDAO.getFundoToView(bean);

		List<Integer> ids = extractIds(result);
		List<MovimentoFundoInvestimentoView> movimentos = movimentoFundoDAO.getMovimentosToView(ids);

		updateResultWithMovimentos(result, movimentos);
		return result;
	}

	private List<Integer> extractIds(List<FundoInvestimentoView> result) {
		List<Integer> list = new ArrayList<>();
		for (FundoInvestimentoView view : result) {
			list.add(view.getIdFundoInvestimento());
		}
		return list;
	}

	private void updateResultWithMovimentos(List<FundoInvestimentoView> result,
			List<MovimentoFundoInvestimentoView> movimentos) {
		// Nested id match: each movement is appended to the matching fund's list and points back
		// to that fund. With funds A (id 1) and B (id 2), a movement for fund 2 ends up only in
		// B's list. The cost grows as movements × funds.
		for (MovimentoFundoInvestimentoView movimentoView : movimentos) {
			for (FundoInvestimentoView fundoView : result) {
				if (fundoView.getIdFundoInvestimento().equals(movimentoView.getIdFundoInvestimento())) {
					movimentoView.setFundoInvestimentoView(fundoView);
					fundoView.getMovimentos().add(movimentoView);
				}
			}
		}
	}

	public List<FundoInvestimentoView> queryToReportConsolidado(AplicacaoFinanceiraConsolidadaFilter filter) {
		List<FundoInvestimentoView> result = fundoInvestimentoDAO.getFundoToConsolidadoView(filter);
		List<Integer> ids = extractIds(result);

		// No funds means no ids, so the movement query and the linking are skipped and the DAO's
		// result is returned unchanged.
		if (CollectionsUtil.isNotEmpty(ids)) {
			List<MovimentoFundoInvestimentoView> movimentos = movimentoFundoDAO.getMovimentosToView(ids,
					filter.getDtConsolidado());
			updateResultWithMovimentos(result, movimentos);
		}

		return result;
	}

}
