/*
 * Builds the observation report for production orders. It fetches rows from OpObservacaoDAO, keeps
 * one row per hash code, then sorts the rows by one of two ordering keys chosen by the filter. The
 * filter is read twice: once by the search and once by the sort.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.enums.TipoQuebraRelatorioOpObservacaoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.report.OPObservacaoReportView;
import com.belrifen.antara.industrial.qualidade.reports.OpObservacaoDAO;
import com.belrifen.antara.industrial.qualidade.reports.OpObservacaoFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class OpObservacaoService implements Serializable {

	@Resource
	private OpObservacaoDAO opObservacaoDAO;

	public List<OPObservacaoReportView> reportProvaResultado(OpObservacaoFilter filter) throws AntaraException {
		
		List<OPObservacaoReportView> result = opObservacaoDAO.searchOpObservacao(filter);
		
		if (CollectionsUtil.isNotEmpty(result)) {
			result = filtraObservacoesIguais(result);
		}
		
		return ordenaLista(result, filter);
	}
	
	/**
	 * Keeps one view per hash code: the map holds the first view met in the sorted list, and later
	 * views with the same hash are dropped. The returned list follows the HashMap's order, so
	 * ordenaLista must run afterwards to give a defined order.
	 */
	private List<OPObservacaoReportView> filtraObservacoesIguais(List<OPObservacaoReportView> result){
		
		Collections.sort(result, new Comparator<OPObservacaoReportView>() {
            public int compare(OPObservacaoReportView i1, OPObservacaoReportView i2) {
                return new Integer(i1.hashCode()).toString().compareTo(new Integer(i2.hashCode()).toString());
            }
        });

		Map<Integer, OPObservacaoReportView> resu = new HashMap<Integer, OPObservacaoReportView>();

		for (OPObservacaoReportView view : result) {
			Integer key = view.hashCode();
			if (!resu.containsKey(key)) {
				resu.put(key, view);
			}
		}

		return new ArrayList<OPObservacaoReportView>(resu.values());
	}

	private List<OPObservacaoReportView> ordenaLista(List<OPObservacaoReportView> result, OpObservacaoFilter filter) {
		// Ordena a lista resultante de acordo com o tipo do relatorio
		Collections.sort(result, new Comparator<OPObservacaoReportView>() {
			public int compare(OPObservacaoReportView i1, OPObservacaoReportView i2) {

				// DIA_OP selects getOrdenacaoPorDiaOp as the sort key; any other value, null
				// included, selects getOrdenacaoPorOpDia.
				if (TipoQuebraRelatorioOpObservacaoEnum.DIA_OP.equals(filter.getDmTipoRelatorio())) {
					return i1.getOrdenacaoPorDiaOp().compareTo(i2.getOrdenacaoPorDiaOp());
				} else {
					return i1.getOrdenacaoPorOpDia().compareTo(i2.getOrdenacaoPorOpDia());
				}

			}
		});

		return result;
	}
}
