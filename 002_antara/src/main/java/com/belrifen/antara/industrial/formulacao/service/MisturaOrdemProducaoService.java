/*
 * Builds the production-order mixture report. After the DAO query, each row is marked with whether
 * its mixture has stock consumption, and rows are dropped according to the situation chosen in the
 * filter.
 */
package com.belrifen.antara.industrial.formulacao.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.formulacao.dao.MisturaOrdemProducaoDAO;
import com.belrifen.antara.industrial.formulacao.domain.MisturaOrdemProducaoFilter;
import com.belrifen.antara.industrial.formulacao.domain.MisturaOrdemProducaoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MisturaOrdemProducaoService {

	@Resource
	private MisturaOrdemProducaoDAO misturaOrdemProducaoDAO;

	public List<MisturaOrdemProducaoView> reportManager(MisturaOrdemProducaoFilter bean) {
		List<MisturaOrdemProducaoView> reportQuery = this.misturaOrdemProducaoDAO.reportQuery(bean);
		if (CollectionsUtil.isNotEmpty(reportQuery)) {
			verificaExistenciaDeConsumos(reportQuery, bean);
		}
		return reportQuery;
	}

	/**
	 * Makes one existeConsumoMistura query per row and stores the answer on the row. Rows are
	 * removed through the iterator so the list can shrink while it is traversed.
	 */
	private void verificaExistenciaDeConsumos(List<MisturaOrdemProducaoView> reportQuery,
			MisturaOrdemProducaoFilter bean) {

		for (Iterator<MisturaOrdemProducaoView> iterator = reportQuery.iterator(); iterator.hasNext();) {
			MisturaOrdemProducaoView view = iterator.next();
			SimNao existeConsumo = this.misturaOrdemProducaoDAO.existeConsumoMistura(view.getIdMisturaFormula());
			view.setDmBaixadoEstoque(existeConsumo);
			// With SIM only rows with consumption stay, and with NAO only rows without; any other
			// filter value, including null, keeps every row.
			if (SimNao.SIM.equals(bean.getDmSituacaoMistura()) && SimNao.NAO.equals(existeConsumo)) {
				iterator.remove();
			}
			if (SimNao.NAO.equals(bean.getDmSituacaoMistura()) && SimNao.SIM.equals(existeConsumo)) {
				iterator.remove();
			}
		}
	}

}
