/*
 * Manages CDB financial applications: saving, querying, loading and deleting them, and building
 * report views. Deletion is refused with a BusinessRuleException while the movement DAO reports
 * movements for the application. Both report paths follow the same sequence. They fetch the
 * application views and collect their ids in order, then fetch index factors and movements for
 * those ids in bulk. Each factor and movement is then attached to the view whose id matches. The
 * consolidated path also limits the movements by the filter's consolidation date.
 */
package com.belrifen.antara.financeiro.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.dao.AplicacaoFinanceiraDAO;
import com.belrifen.antara.financeiro.dao.MovimentoAplicacaoDAO;
import com.belrifen.antara.financeiro.domain.AplicacaoFinanceiraCDB;
import com.belrifen.antara.financeiro.domain.AplicacaoFinanceiraCDBView;
import com.belrifen.antara.financeiro.domain.AplicacaoFinanceiraConsolidadaFilter;
import com.belrifen.antara.financeiro.domain.FatorIndiceCDBView;
import com.belrifen.antara.financeiro.domain.MovimentoAplicacaoCDBView;
import com.belrifen.antara.financeiro.dto.AplicacaoFinanceiraCDBReportFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class AplicacaoFinanceiraCDBService {
	
	@Resource
	private AplicacaoFinanceiraDAO aplicacaoFinanceiraDAO;
	@Resource
	private MovimentoAplicacaoDAO movimentoAplicacaoDAO;

	public void save(AplicacaoFinanceiraCDB bean) {
		aplicacaoFinanceiraDAO.save(bean);
	}

	public List<AplicacaoFinanceiraCDB> query(AplicacaoFinanceiraCDB example) {
		return aplicacaoFinanceiraDAO.query(example);
	}

	public AplicacaoFinanceiraCDB load(AplicacaoFinanceiraCDB selection) {
		// Only the id of the selection is read; any other fields it carries are ignored.
		return aplicacaoFinanceiraDAO.load(selection.getIdAplicacaoFinanceiraCDB());
	}

	public void delete(AplicacaoFinanceiraCDB bean) {
		if (validaExclusao(bean)) {
			aplicacaoFinanceiraDAO.delete(bean);
		} else {
			throw new BusinessRuleException("Exclusao nao permitida, Esta aplicacao possui movimentos.");
		}
	}

	/**
	 * Se a aplicacao nao possuir nenhum movimento ela pode ser removida
	 */
	private boolean validaExclusao(AplicacaoFinanceiraCDB aplicacao) {
		return !movimentoAplicacaoDAO.existsMovimentos(aplicacao);
	}

	/**
	 * Wraps the entity as the example of a new report filter, so both entry points share one query
	 * path.
	 */
	public List<AplicacaoFinanceiraCDBView> queryToReport(AplicacaoFinanceiraCDB bean) {
		AplicacaoFinanceiraCDBReportFilter filter = new AplicacaoFinanceiraCDBReportFilter();
		filter.setExample(bean);
		return queryToReport(filter);
	}

	public List<AplicacaoFinanceiraCDBView> queryToReport(AplicacaoFinanceiraCDBReportFilter filter) {
		List<AplicacaoFinanceiraCDBView> result = aplicacaoFinanceiraDAO.getAplicacoesToView(filter);
		// With no applications there are no ids, so the factor and movement queries are skipped
		// and a new, empty list is returned.
		if (CollectionsUtil.isEmpty(result)) {
			return new ArrayList<>();
		}

		List<Integer> idsAplicacaoFinanceiraCDB = extractIds(result);
		List<FatorIndiceCDBView> fatores = aplicacaoFinanceiraDAO.getFatoresIndicesToView(idsAplicacaoFinanceiraCDB);
		List<MovimentoAplicacaoCDBView> movimentos = movimentoAplicacaoDAO
				.getMovimentosToView(idsAplicacaoFinanceiraCDB);

		updateResultToView(result, fatores, movimentos);
		return result;
	}

	private List<Integer> extractIds(List<AplicacaoFinanceiraCDBView> result) {
		List<Integer> ids = new ArrayList<>();
		for (AplicacaoFinanceiraCDBView view : result) {
			ids.add(view.getIdAplicacaoCDB());
		}
		return ids;
	}

	/**
	 * Matches by id with nested loops, so the cost grows as movements × applications plus factors
	 * × applications. Movements get a back-reference to their application, while factors are only
	 * appended. If two views shared an id, an item would be added to both, and a movement's
	 * back-reference would end on the later view.
	 */
	private void updateResultToView(List<AplicacaoFinanceiraCDBView> result, List<FatorIndiceCDBView> fatores,
			List<MovimentoAplicacaoCDBView> movimentos) {

		for (MovimentoAplicacaoCDBView movimento : movimentos) {
			for (AplicacaoFinanceiraCDBView aplicacao : result) {
				if (aplicacao.getIdAplicacaoCDB().equals(movimento.getIdAplicacaoCDB())) {
					movimento.setAplicacaoView(aplicacao);
					aplicacao.getMovimentosView().add(movimento);
				}
			}
		}

		for (FatorIndiceCDBView fator : fatores) {
			for (AplicacaoFinanceiraCDBView aplicacao : result) {
				if (aplicacao.getIdAplicacaoCDB().equals(fator.getIdAplicacaoCDB())) {
					aplicacao.getFatoresIndices().add(fator);
				}
			}
		}
	}

	public List<AplicacaoFinanceiraCDBView> queryToReportConsolidado(AplicacaoFinanceiraConsolidadaFilter filter) {

		List<AplicacaoFinanceiraCDBView> result = aplicacaoFinanceiraDAO.getAplicacoesConsolidadoToView(filter);
		List<Integer> idsAplicacaoFinanceiraCDB = extractIds(result);

		// Unlike queryToReport, the DAO's own list is returned when it is empty. The follow-up
		// queries run only when there is at least one id.
		if (CollectionsUtil.isNotEmpty(idsAplicacaoFinanceiraCDB)) {
			List<FatorIndiceCDBView> fatores = aplicacaoFinanceiraDAO.getFatoresIndicesToView(idsAplicacaoFinanceiraCDB);
			// Movements are fetched with the filter's consolidation date as an extra criterion.
			List<MovimentoAplicacaoCDBView> movimentos = movimentoAplicacaoDAO
					.getMovimentosToView(idsAplicacaoFinanceiraCDB, filter.getDtConsolidado());
			updateResultToView(result, fatores, movimentos);
		}

		return result;
	}

}
