/*
 * Builds the COFINS report rows by appending entry-invoice rows and then exit-invoice rows from
 * the DAO. When the company's SPED parameters define an incidence regime, it copies each row's
 * accounting value into the cumulative revenue column, the non-cumulative column, or both.
 */
package com.belrifen.antara.contabil.service;

import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSpedBO;
import com.belrifen.antara.contabil.dao.DemonstrativoCofinsDAO;
import com.belrifen.antara.contabil.domain.DemonstrativoCofinsFilter;
import com.belrifen.antara.contabil.domain.DemonstrativoCofinsView;
import com.belrifen.antara.enums.IncidenciaTributariaPisCofins;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DemonstrativoCofinsService {

	@Resource
	private DemonstrativoCofinsDAO demonstrativoCofinsDAO;

	@Resource
	private ParametroSpedBO parametroSpedBO;

	public List<DemonstrativoCofinsView> reportManager(DemonstrativoCofinsFilter bean) {
		List<DemonstrativoCofinsView> result = new ArrayList<DemonstrativoCofinsView>();
		ParametroSped parametroSped = parametroSpedBO.get(bean.getEmpresa(), true);

		// Trazendo as notas de entrada.
		List<DemonstrativoCofinsView> queryEntrada = demonstrativoCofinsDAO.queryNotasEntrada(bean);
		// Entry rows come first and exit rows follow, in the order the DAO returns them.
		result.addAll(queryEntrada);

		List<DemonstrativoCofinsView> querySaida = demonstrativoCofinsDAO.queryNotasSaida(bean);
		result.addAll(querySaida);

		// The regime step is skipped when there are no rows, no parameters for the company or no
		// incidence set, leaving the revenue columns as the DAO filled them.
		if (CollectionsUtil.isNotEmpty(result) && parametroSped != null && parametroSped.getIncidenciaTributaria() != null) {
			atualizaValoresIncidenciaTributaria(result, parametroSped.getIncidenciaTributaria());
		}

		return result;
	}

	private void atualizaValoresIncidenciaTributaria(List<DemonstrativoCofinsView> result, IncidenciaTributariaPisCofins incidenciaTributaria) {
		for (DemonstrativoCofinsView view : result) {
			// Example: with a cumulative-only regime, a row with accounting value 500 gets
			// cumulative revenue 500, and its non-cumulative value is left unchanged.
			if (IncidenciaTributariaPisCofins.EXCLUSIVAMENTE_REGIME_CUMULATIVO.equals(incidenciaTributaria)) {
				view.setVlReceitaCumulativa(view.getVlContabil());
			} else if (IncidenciaTributariaPisCofins.EXCLUSIVAMENTE_REGIME_NAO_CUMULATIVO.equals(incidenciaTributaria)) {
				view.setVlReceitaNaoCumulativa(view.getVlContabil());
			} else {
				// Any other regime puts the full accounting value in both columns, so the same
				// amount appears twice.
				view.setVlReceitaCumulativa(view.getVlContabil());
				view.setVlReceitaNaoCumulativa(view.getVlContabil());
			}
		}
	}

}
