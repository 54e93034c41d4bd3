/*
 * Builds a report comparing pre-entries with posted entries. Rows from two DAO queries are merged
 * into one summary row per ordering key, and each side's debit and credit values are totalled
 * separately. The rows are then sorted by entry date, and the differences between the two sides
 * are computed last. Pre-entry rows are processed first and create summary rows. Posted-entry rows
 * then reuse a row with the same key or add a new one, so a key found on only one side still
 * appears, with nothing added on the other side.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.dao.PreLancamentoVersusLancamentoReportDAO;
import com.belrifen.antara.contabil.contabilidade.report.PreLancamentoVersusLancamento;
import com.belrifen.antara.contabil.contabilidade.util.ContabilidadeReportFilter;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PreLancamentoVersusLancamentoReportService {

	@Resource
	private PreLancamentoVersusLancamentoReportDAO reportDAO;
	
	
	/**
	 * Returns the merged list. Totals are accumulated only for rows whose debit/credit flag is
	 * exactly "D" or "C"; a row with any other flag adds nothing.
	 */
	@SuppressWarnings("unchecked")
	public List<PreLancamentoVersusLancamento> preLctoVersusLcto(ContabilidadeReportFilter filter) throws AntaraException{
		List<PreLancamentoVersusLancamento> resultPreLcto = reportDAO.getPreLancamentos(filter);
		List<PreLancamentoVersusLancamento> resultLcto = reportDAO.getLancamentos(filter);
		
		List<PreLancamentoVersusLancamento>listLancamentos= new ArrayList<PreLancamentoVersusLancamento>();
		// Holds the summary row built for the previous pre-entry, so consecutive pre-entries
		// sharing an ordering key collapse into one row. This grouping only works when rows with
		// the same key arrive next to each other.
		PreLancamentoVersusLancamento preLctoVersusLctoAnterior = null;
		for(PreLancamentoVersusLancamento obj : resultPreLcto){
			PreLancamentoVersusLancamento view = null;
			String strAtual = obj.getOrdenacao();
			
			// A key different from the previous row's starts a new summary row, which copies date,
			// origin and value from this first pre-entry.
			if (preLctoVersusLctoAnterior == null || !strAtual.equals(preLctoVersusLctoAnterior.getOrdenacao())) {
				view = new PreLancamentoVersusLancamento();
				
				view.setDtLancamento(obj.getDtLancamento());
				view.setOrigemContabil(obj.getOrigemContabil());
				view.setCdOrigemSistema(obj.getCdOrigemSistema());
				view.setNmOrigemSistema(obj.getNmOrigemSistema());
				view.setVlLancamento(obj.getVlLancamento());
				listLancamentos.add(view);
				
			} else if (strAtual.equals(obj.getOrdenacao())) {
				// Same key as the previous row, so keep adding into that row.
				view = preLctoVersusLctoAnterior;
			}
			
			// Adds this pre-entry's value to its row's pre-entry debit or credit total.
			if ("D".equals(obj.getTpDebitoCredito())) {
				view.setVlPreLancamentoDebito(DecimalUtil.somar(view.getVlPreLancamentoDebito(), obj.getVlLancamento(), 2));
			} else if ("C".equals(obj.getTpDebitoCredito())) {
				view.setVlPreLancamentoCredito(DecimalUtil.somar(view.getVlPreLancamentoCredito(), obj.getVlLancamento(), 2));
			}
			
			preLctoVersusLctoAnterior = view;
		}
		
		// Unlike the first loop, posted entries are matched by searching the whole list, so they
		// need not arrive grouped. Each search is linear, so this pass grows with posted entries
		// times rows.
		for(PreLancamentoVersusLancamento obj : resultLcto){
        	PreLancamentoVersusLancamento view = null;
			String strAtual = obj.getOrdenacao();

			for (PreLancamentoVersusLancamento preLctoVersusLctoFor : listLancamentos) {
				if (strAtual.equals(preLctoVersusLctoFor.getOrdenacao())) {
					view = preLctoVersusLctoFor;
					break;
				}
			}

			// No row has this key, so the posted entry gets its own row, appended to the list.
			if (view == null) {
				view = new PreLancamentoVersusLancamento();
				
				view.setDtLancamento(obj.getDtLancamento());
				view.setOrigemContabil(obj.getOrigemContabil());
				view.setCdOrigemSistema(obj.getCdOrigemSistema());
				view.setNmOrigemSistema(obj.getNmOrigemSistema());
				view.setVlLancamento(obj.getVlLancamento());
				listLancamentos.add(view);
			}
			if ("D".equals(obj.getTpDebitoCredito())) {
				view.setVlLancamentoDebito(DecimalUtil.somar(view.getVlLancamentoDebito(), obj.getVlLancamento(), 2));
			} else if ("C".equals(obj.getTpDebitoCredito())) {
				view.setVlLancamentoCredito(DecimalUtil.somar(view.getVlLancamentoCredito(), obj.getVlLancamento(), 2));
			}
		}
		
        Collections.sort(listLancamentos, new Comparator<PreLancamentoVersusLancamento>() {
            // Collections.sort is stable, so rows with equal dates keep the order in which they
            // were added.
            public int compare(PreLancamentoVersusLancamento view1,PreLancamentoVersusLancamento view2) {
                    return view1.getDtLancamento().compareTo(view2.getDtLancamento());
            }
		});
		
		for(PreLancamentoVersusLancamento view : listLancamentos){
			
			// Each side's difference is pre-entry minus posted, and the overall difference is the
			// debit difference minus the credit difference. For example, pre debit 100, posted
			// debit 80, and pre and posted credit of 50 each give 20, 0 and 20.
			view.setVlDiferencaDebito(DecimalUtil.subtrair(view.getVlPreLancamentoDebito(), view.getVlLancamentoDebito(), 2));
			view.setVlDiferencaCredito(DecimalUtil.subtrair(view.getVlPreLancamentoCredito(), view.getVlLancamentoCredito(), 2));
			view.setVlDiferenca(DecimalUtil.subtrair(view.getVlDiferencaDebito(), view.getVlDiferencaCredito(), 2));
		}

		return listLancamentos;
	}
}
