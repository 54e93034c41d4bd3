/*
 * Builds the receivables due-date analysis. Rows come from AnaliseVencimentosReportDAO, and each
 * row's updated balance is placed into exactly one aging bucket measured against the filter's
 * limit date. Rows whose buckets are all zero are then dropped. The bucketing step must run before
 * the removal step, because the removal test reads the buckets that the first step writes.
 */
package com.belrifen.antara.financeiro.receber.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.receber.dao.AnaliseVencimentosReportDAO;
import com.belrifen.antara.financeiro.receber.report.AnaliseVencimentosReportFilter;
import com.belrifen.antara.financeiro.receber.report.AnaliseVencimentosReportView;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class AnaliseVencimentosReportService {

	@Resource
	private AnaliseVencimentosReportDAO reportDAO;

	public List<AnaliseVencimentosReportView> reportAnaliseVencimentos(AnaliseVencimentosReportFilter filter)
			throws AntaraException {
		// The DAO list is changed in place and returned, so it must support removing elements.
		List<AnaliseVencimentosReportView> list = reportDAO.reportAnaliseVencimentos(filter);
		setVlVencidoNrDias(list, filter.getDtLimite());
		removeViewValorZerado(list);
		return list;
	}

	private void setVlVencidoNrDias(List<AnaliseVencimentosReportView> list, LocalDate dtLimiteVencimento) {
		for (AnaliseVencimentosReportView view : list) {
			Integer nrDiasVencido = DateUtils.diferencaEmDias(view.getDtVencimentoParcela(), dtLimiteVencimento);
			view.setNrDiasVencido(nrDiasVencido);
			// nrDiasAtrasado is the day difference between the title's issue date and the
			// installment's due date, so it does not depend on the limit date.
			view.setNrDiasAtrasado(DateUtils.diferencaEmDias(view.getDtEmissaoTitulo(), view.getDtVencimentoParcela()));
			// All five buckets are reset to 0D first. This stops a row from keeping a stale value
			// and ensures the zero test sees 0.0 in every unused bucket.
			view.setVlAVencer(0D);
			view.setVl30DiasVencido(0D);
			view.setVl45DiasVencido(0D);
			view.setVl60DiasVencido(0D);
			view.setVlAlem60DiasVencido(0D);
			// Buckets are: 0 days or fewer goes to a vencer, then 1 to 30, 31 to 45, 46 to 60, and
			// above 60. For example, 40 days passes the 30 check and lands in vl45DiasVencido.
			if (nrDiasVencido <= 0) {
				view.setVlAVencer(view.getVlSaldoAtualizado());
				continue;
			}
			if (nrDiasVencido <= 30) {
				view.setVl30DiasVencido(view.getVlSaldoAtualizado());
				continue;
			}
			if (nrDiasVencido <= 45) {
				view.setVl45DiasVencido(view.getVlSaldoAtualizado());
				continue;
			}
			if (nrDiasVencido <= 60) {
				view.setVl60DiasVencido(view.getVlSaldoAtualizado());
				continue;
			}
			if (nrDiasVencido > 60) {
				view.setVlAlem60DiasVencido(view.getVlSaldoAtualizado());
			}

		}
	}

	private void removeViewValorZerado(List<AnaliseVencimentosReportView> list) {
		Iterator<AnaliseVencimentosReportView> iterator = list.iterator();
		while (iterator.hasNext()) {
			AnaliseVencimentosReportView view = iterator.next();
			// A row whose vlSaldoAtualizado is 0.0 ends up with 0.0 in every bucket and is removed
			// here, through the iterator.
			if (isValoresZerados(view)) {
				iterator.remove();
			}
		}
	}

	/**
	 * Double.equals compares exact values, so a null bucket never counts as zero and keeps the
	 * row.
	 */
	private boolean isValoresZerados(AnaliseVencimentosReportView view) {
		return new Double(0).equals(view.getVlAVencer()) && new Double(0).equals(view.getVl30DiasVencido())
				&& new Double(0).equals(view.getVl45DiasVencido()) && new Double(0).equals(view.getVl60DiasVencido())
				&& new Double(0).equals(view.getVlAlem60DiasVencido());
	}

}
