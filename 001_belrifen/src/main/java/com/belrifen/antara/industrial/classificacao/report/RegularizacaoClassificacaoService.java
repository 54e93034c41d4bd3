/*
 * Builds the regularization report rows. It fetches the rows from the DAO using the filter. If
 * CollectionsUtil reports them non-empty, it loads the logs of all their sessions in one DAO call,
 * attaches each log to every row with the same session id, and sorts the rows by session id.
 * Otherwise the DAO result is returned unchanged and no log query runs.
 */
package com.belrifen.antara.industrial.classificacao.report;

import com.belrifen.antara.industrial.classificacao.dao.RegularizacaoClassificacaoDAO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class RegularizacaoClassificacaoService {

	@Resource
	protected RegularizacaoClassificacaoDAO regularizacaoClassificacaoDAO;

	public List<RegularizacaoClassificacaoRepView> reportQuery(RegularizacaoClassificacaoFilter filter) {
		List<RegularizacaoClassificacaoRepView> result = regularizacaoClassificacaoDAO
				.buscaMovimentosDeRegularizacaoPorSessao(filter);
		if (CollectionsUtil.isNotEmpty(result)) {
			adicionaLogs(result, filter);
			ordenaLista(result);
		}
		return result;
	}

	private void ordenaLista(List<RegularizacaoClassificacaoRepView> result) {
		// Collections.sort is stable, so rows with the same session id keep their DAO order; two
		// rows of session 7 stay in their original sequence.
		Collections.sort(result, new Comparator<RegularizacaoClassificacaoRepView>() {
			@Override
			public int compare(RegularizacaoClassificacaoRepView o1, RegularizacaoClassificacaoRepView o2) {
				return o1.getIdSessaoClassificacao().compareTo(o2.getIdSessaoClassificacao());
			}
		});
	}

	public void adicionaLogs(List<RegularizacaoClassificacaoRepView> repViews, RegularizacaoClassificacaoFilter filter) {
		// The Set collapses repeated session ids, so rows for sessions 3, 3 and 5 produce a log
		// query for only 3 and 5.
		Set<Integer> idsSessoes = this.buscaTodosIds(repViews);
		List<LogClassificacaoRepView> logs = this.regularizacaoClassificacaoDAO
				.buscaLogs(new ArrayList<Integer>(idsSessoes), filter);
		for (RegularizacaoClassificacaoRepView repView : repViews) {
			// Every row scans the full log list, so the work grows with rows times logs. A log
			// whose session appears on several rows is added to each of those rows.
			this.buscaLogPelaSessao(repView, logs);
		}
	}

	private void buscaLogPelaSessao(RegularizacaoClassificacaoRepView repView, List<LogClassificacaoRepView> logs) {
		Iterator<LogClassificacaoRepView> it = logs.iterator();
		while (it.hasNext()) {
			LogClassificacaoRepView log = it.next();
			// The Integer ids are compared with equals rather than ==, so ids outside the cached
			// range of -128 to 127 still match.
			if (repView.getIdSessaoClassificacao().equals(log.getIdSessaoClassificacao())) {
				repView.addLog(log);
			}
		}
	}

	private Set<Integer> buscaTodosIds(List<RegularizacaoClassificacaoRepView> repViews) {
		Set<Integer> ids = new HashSet<Integer>();
		for (RegularizacaoClassificacaoRepView view : repViews) {
			ids.add(view.getIdSessaoClassificacao());
		}
		return ids;
	}

}
