/*
 * Fetches the sample-control rows for a report filter from ControleAmostraRepDAO. Before returning
 * the same list, it sorts them in place by their ordenacao value.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.dao.ControleAmostraRepDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ControleAmostra;
import com.belrifen.antara.industrial.ordemproducao.report.ControleAmostraReportFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ControleAmostraRepService {

	@Resource
	private ControleAmostraRepDAO controleAmostraRepDAO;

	public List<ControleAmostra> reportControleAmostra(ControleAmostraReportFilter filter) throws AntaraException {

		List<ControleAmostra> resultHql = controleAmostraRepDAO.reportControleAmostra(filter);

		// When CollectionsUtil reports the result empty, the list is returned exactly as the DAO
		// gave it.
		if (CollectionsUtil.isNotEmpty(resultHql)) {
			Collections.sort(resultHql, new Comparator<ControleAmostra>() {
				@Override
				public int compare(ControleAmostra controleAmostra1, ControleAmostra controleAmostra2) {
					// The order is ascending by getOrdenacao(), and compareTo is called on the
					// first row's value, so every row needs a non-null ordenacao.
					return controleAmostra1.getOrdenacao().compareTo(controleAmostra2.getOrdenacao());
				}
			});
		}

		return resultHql;
	}
}
