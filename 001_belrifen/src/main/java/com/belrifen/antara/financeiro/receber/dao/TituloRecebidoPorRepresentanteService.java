/*
 * Supplies the chart data for received amounts per representative: it takes the non-zero
 * per-representative totals from TituloRecebidoPorRepresentanteDAO and sorts that same list in
 * place by representative code before returning it.
 */
package com.belrifen.antara.financeiro.receber.dao;

import com.belrifen.antara.financeiro.receber.domain.TituloRecebidoPorRepresentanteFilter;
import com.belrifen.antara.financeiro.receber.domain.TituloRecebidoPorRepresentanteView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.ObjectUtils;

@AntaraService
public class TituloRecebidoPorRepresentanteService {

	@Resource
	private TituloRecebidoPorRepresentanteDAO tituloRecebidoPorRepresentanteDAO;

	public List<TituloRecebidoPorRepresentanteView> getChartList(TituloRecebidoPorRepresentanteFilter filter) {
		List<TituloRecebidoPorRepresentanteView> listTitulosReceber = tituloRecebidoPorRepresentanteDAO
				.getListTitulosReceber(filter);

		// An empty list is returned unchanged, without sorting.
		if (CollectionsUtil.isNotEmpty(listTitulosReceber)) {
			ordenaLista(listTitulosReceber);
		}

		return listTitulosReceber;
	}

	/**
	 * Sorts in place by representative code; entries with a null code are placed last.
	 */
	private void ordenaLista(List<TituloRecebidoPorRepresentanteView> listTitulosReceber) {
		Collections.sort(listTitulosReceber, new Comparator<TituloRecebidoPorRepresentanteView>() {
			@Override
			public int compare(TituloRecebidoPorRepresentanteView o1, TituloRecebidoPorRepresentanteView o2) {
				// Non-null codes follow ascending natural order.
				return ObjectUtils.compare(o1.getCdRepresentante(), o2.getCdRepresentante(), true);
			}
		});

	}

}
