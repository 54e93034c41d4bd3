/*
 * Serves title-history reports and example queries through HistoricoTituloDao.
 * queryHistoricoTituloReport fetches history rows, optionally reduces them to the latest one per
 * title, converts them to HistoricoTituloView and sorts the views.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.enums.HistoricoTituloReportEnum;
import com.belrifen.antara.financeiro.domain.HistoricoTitulo;
import com.belrifen.antara.financeiro.domain.HistoricoTituloFilter;
import com.belrifen.antara.financeiro.domain.HistoricoTituloView;
import com.belrifen.antara.financeiro.domain.HistoricoTituloViewTranformer;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class HistoricoTituloServiceFacade {
	
	@Resource(name = "historicoTituloDaoImpl")
	private HistoricoTituloDao historicoTituloDAO;
	
	public List<HistoricoTituloView> queryHistoricoTituloReport(HistoricoTituloFilter filter) {
		List<HistoricoTitulo> result = historicoTituloDAO.queryHistoricoTituloReport(filter);
		// With ATUAL, only the latest history of each title is kept; other modes keep every row.
		if(HistoricoTituloReportEnum.ATUAL.equals(filter.getHistoricoTituloReportEnum())) {
			result = removeOcorrenciasAntigas(result);
		} 
		final List<HistoricoTituloView> resultView = new HistoricoTituloViewTranformer().trasformer(result);
		// Sorting after conversion also orders the rows that removeOcorrenciasAntigas returns in
		// HashMap order. Views sort by tipoTitulo, then by nrTituloParcela.
		resultView.sort(Comparator.comparing(HistoricoTituloView::getTipoTitulo)
				.thenComparing(HistoricoTituloView::getNrTituloParcela)
				.thenComparing(HistoricoTituloView::getNrTituloParcela));
		return resultView;
	}
	
	public List<HistoricoTitulo> queryByExample(HistoricoTitulo historicoTitulo) {
		return historicoTituloDAO.queryByExample(historicoTitulo);
	}

	/**
	 * Keeps one history per title, keyed by the string form of dmTipoTitulo followed by idTitulo.
	 * A later dtHistoricoTitulo replaces the kept entry, and on equal dates the higher
	 * idHistoricoTitulo wins, so ids 7 and 9 on the same day keep 9. An earlier entry never
	 * replaces a later one.
	 */
	private List<HistoricoTitulo> removeOcorrenciasAntigas(List<HistoricoTitulo> result) {
		final HashMap<String, HistoricoTitulo> historicos = new HashMap<>();
		for (HistoricoTitulo historicoTitulo : result) {
			String key = historicoTitulo.getDmTipoTitulo() + String.valueOf(historicoTitulo.getIdTitulo());
			if(historicos.get(key) == null) {
				historicos.put(key, historicoTitulo);
			} else if(historicos.get(key).getDtHistoricoTitulo().isBefore(historicoTitulo.getDtHistoricoTitulo())) {
				historicos.put(key, historicoTitulo);
			} else if(historicos.get(key).getDtHistoricoTitulo().isEqual(historicoTitulo.getDtHistoricoTitulo())
					&& historicoTitulo.getIdHistoricoTitulo() > historicos.get(key).getIdHistoricoTitulo()) {
				historicos.put(key, historicoTitulo);
			}
		}
		return new ArrayList<>(historicos.values());
	}
	
}
