/*
 * Builds the rows of the production-order date-compliance report. The DAO query results are
 * deduplicated, keeping the first occurrence and the original order. For the open-orders report
 * type, the name of the last operation is filled in through one batched lookup keyed by order id.
 * Finally every row is given a reference to the complete list.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.dao.CumprimentoDataOPRepDAO;
import com.belrifen.antara.industrial.ordemproducao.dao.ResumoPorOperacaoDAO;
import com.belrifen.antara.industrial.ordemproducao.report.CumprimentoDataOPFilter;
import com.belrifen.antara.industrial.ordemproducao.report.CumprimentoDataOPReportView;
import com.belrifen.antara.industrial.ordemproducao.report.ResumoPorOperacaoLastOperacionalView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class CumprimentoDataOPRepService {

	@Resource
	protected CumprimentoDataOPRepDAO cumprimentoDataOPRepDAO;
	
	@Resource
	protected ResumoPorOperacaoDAO resumoPorOperacaoDAO;

	public List<CumprimentoDataOPReportView> getCumprimentoDataOP(CumprimentoDataOPFilter filter) {
		
		List<CumprimentoDataOPReportView> queryResult =  cumprimentoDataOPRepDAO.queryCumprimentoDataOP(filter);
		
		List<CumprimentoDataOPReportView> result = this.filtrarOPsRepetidas(queryResult);
		
		// The last-operation lookup runs only when the filter selects open orders.
		if (filter.isTipoOPsAbertas()) {
			updateUltimaOperacao(result);
		}

		updateTodosOsViews(result);
		
		return result;
	}

	/**
	 * Duplicates are decided by the view's equals, and contains scans the growing list each time.
	 * A null or empty query result yields a new empty list.
	 */
	private List<CumprimentoDataOPReportView> filtrarOPsRepetidas(List<CumprimentoDataOPReportView> queryResult) {
		List<CumprimentoDataOPReportView> result = new ArrayList<>();
		
		if (CollectionsUtil.isEmpty(queryResult)) {
			return result;
		}
		
		for (CumprimentoDataOPReportView opView : queryResult) {
			if (!result.contains(opView)) {
				result.add(opView);
			}
		}
		
		return result;
	}
	
	/**
	 * One DAO call covers all order ids. A view whose order is missing from the returned map keeps
	 * its current nmUltimaOperacao.
	 */
	private void updateUltimaOperacao(List<CumprimentoDataOPReportView> result) {
		Set<Integer> idsOrdensProducoes = extractIdsOrdensProducoes(result);
		
		Map<Integer, ResumoPorOperacaoLastOperacionalView> ultimoOperacionalPorIdOrdemProducao = resumoPorOperacaoDAO.searchLastOperacionalPorIdOrdemProducao(idsOrdensProducoes);
		
		for (CumprimentoDataOPReportView view : result) {
			ResumoPorOperacaoLastOperacionalView ultimaOperacao = ultimoOperacionalPorIdOrdemProducao.get(view.getOrdemProducao().getIdOrdemProducao());
			
			if (ultimaOperacao != null) {
				view.setNmUltimaOperacao(ultimaOperacao.getNmOperacao());
			}
		
		}
		
	}

	/**
	 * A Set sends repeated ids only once. Each view must have a non-null OrdemProducao.
	 */
	private Set<Integer> extractIdsOrdensProducoes(List<CumprimentoDataOPReportView> result) {
		Set<Integer> idsOrdensProducoes = new HashSet<>();
		
		for (CumprimentoDataOPReportView view : result) { 
			idsOrdensProducoes.add(view.getOrdemProducao().getIdOrdemProducao());
		} 
		
		return idsOrdensProducoes;
	}

	/**
	 * Every view receives the same list instance, so later changes to that list are seen through
	 * every view.
	 */
	private void updateTodosOsViews(List<CumprimentoDataOPReportView> result) {
		for (CumprimentoDataOPReportView view : result) {
			view.setTodosOsViews(result);
		}
	}

}
