/*
 * Builds the reconciliation report of managerial entries for a monthly filter. The DAO is queried
 * twice, with the pre-entry flag false and then true. In each result, rows without an indexed
 * value get their value converted by the economic index for their date. Rows from the first query
 * whose id also appears in the second are dropped. Both lists are then merged and sorted by
 * species, structure and date.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.contabil.contabilidade.report.ConciliacaoLancamentoGerencialDAO;
import com.belrifen.antara.contabil.contabilidade.report.ConciliacaoLancamentoGerencialReportView;
import com.belrifen.antara.contabil.mlc.report.ConsultaLancamentoGerencialMesFilter;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ConciliacaoLancamentoGerencialService {

	@Resource
	protected ConciliacaoLancamentoGerencialDAO conciliacaoLancamentoGerencialDAO;

	/**
	 * The nested scan compares every regular row with every pre-entry row. A row whose
	 * getIdLancamentoGerencial() is null makes the equals call throw NullPointerException.
	 */
	public List<ConciliacaoLancamentoGerencialReportView> searchLancamentosGerenciais(ConsultaLancamentoGerencialMesFilter filter) throws AntaraException {

		List<ConciliacaoLancamentoGerencialReportView> resultLancGerencial = consultaLancamentosGerenciais(filter, false);

		List<ConciliacaoLancamentoGerencialReportView> resultPreLancamentoGerencial = consultaLancamentosGerenciais(filter, true);

		// Lançamentos que também existem como pré-lançamento são mantidos apenas na versão de pré-lançamento
		for (Iterator<ConciliacaoLancamentoGerencialReportView> iterLancGerencial = resultLancGerencial.iterator(); iterLancGerencial.hasNext();) {

			ConciliacaoLancamentoGerencialReportView conciliacaoLancGerencial = iterLancGerencial.next();

			for (Iterator<ConciliacaoLancamentoGerencialReportView> iterPreLancGerencial = resultPreLancamentoGerencial.iterator(); iterPreLancGerencial.hasNext();) {
				ConciliacaoLancamentoGerencialReportView conciliacaoPreLancGerencial = iterPreLancGerencial.next();

				if (conciliacaoLancGerencial.getIdLancamentoGerencial().equals(conciliacaoPreLancGerencial.getIdLancamentoGerencial())) {

					// Removing through the iterator avoids ConcurrentModificationException on the
					// outer list. The break is needed because the outer row is already gone, so
					// checking it against further pre-entries would be pointless.
					iterLancGerencial.remove();
					break;
				}
			}
		}

		// Surviving regular rows go in first, then pre-entries. Collections.sort is stable, so
		// rows with equal keys keep that order after sorting.
		List<ConciliacaoLancamentoGerencialReportView> result = new ArrayList<>();
		result.addAll(resultLancGerencial);
		result.addAll(resultPreLancamentoGerencial);

		ordenaList(result);

		return result;
	}

	private void ordenaList(List<ConciliacaoLancamentoGerencialReportView> list) {
		Collections.sort(list, new Comparator<ConciliacaoLancamentoGerencialReportView>() {
			@Override
			public int compare(ConciliacaoLancamentoGerencialReportView o1, ConciliacaoLancamentoGerencialReportView o2) {

				// Each key is built from species code, structure code and entry date, in that
				// order. The ordering therefore depends on how GenericKey compares those three
				// values.
				GenericKey key1 = new GenericKey(new Object[] { o1.getCdEspecieGerencial(), o1.getCdEstruturaGerencial(), o1.getDtLancamento() });
				GenericKey key2 = new GenericKey(new Object[] { o2.getCdEspecieGerencial(), o2.getCdEstruturaGerencial(), o2.getDtLancamento() });

				return key1.compareTo(key2);
			}
		});
	}

	/**
	 * The index values are loaded only when the query returned rows. Rows that already have
	 * vlLancamentoIdx are left untouched, and a null vlLancamento becomes 0. The same list
	 * instance returned by the DAO is modified and returned.
	 */
	private List<ConciliacaoLancamentoGerencialReportView> consultaLancamentosGerenciais(ConsultaLancamentoGerencialMesFilter filter, Boolean preLancamentoContabil) throws AntaraException {

		List<ConciliacaoLancamentoGerencialReportView> lancamentosGerenciaisReportView = conciliacaoLancamentoGerencialDAO.consultaLancamentosGerenciais(filter, preLancamentoContabil);

		if (CollectionsUtil.isNotEmpty(lancamentosGerenciaisReportView)) {
			List<ValorIndiceEconomico> listValorIndEconomico = conciliacaoLancamentoGerencialDAO.listValorIndEconomico(filter);

			for (ConciliacaoLancamentoGerencialReportView view : lancamentosGerenciaisReportView) {
				if (view.getVlLancamentoIdx() == null) {
					if (view.getVlLancamento() == null) {
						view.setVlLancamento(0D);
					} else {
						// Example: vlLancamento 1000 with an index of 4 on the entry date gives
						// 250 at scale 2. When no index matches the date, the lookup yields 0 and
						// the value is replaced by 0.
						view.setVlLancamento(retornaVlLancamento(view.getVlLancamento(), retornaVlIndiceEconomico(listValorIndEconomico, view.getDtLancamento())));
					}
				}
			}
		}

		return lancamentosGerenciaisReportView;
	}

	/**
	 * Returns the value of the first index whose date equals the entry date. It returns 0 when the
	 * date is null, when the list is null or empty, or when no date matches.
	 */
	private Double retornaVlIndiceEconomico(List<ValorIndiceEconomico> listValorIndEconomico, LocalDate dtLancamentoOrigem) {

		Double vlIndEconomico = new Double(0);

		if ((dtLancamentoOrigem == null) || (listValorIndEconomico == null) || (listValorIndEconomico.size() <= 0))
			return vlIndEconomico;

		for (ValorIndiceEconomico objInd : listValorIndEconomico) {
			if (objInd.getDtValorIndEconomico().equals(dtLancamentoOrigem)) {
				vlIndEconomico = objInd.getVlIndEconomico();
				break;
			}
		}

		return vlIndEconomico;
	}

	private Double retornaVlLancamento(Double vlLancamentoOriginal, Double vlIndEconomico) {

		Double vlLancamento = new Double(0);

		// Both values must be strictly positive. A negative entry value or a zero index therefore
		// yields 0 instead of a quotient.
		if ((vlLancamentoOriginal != null) && (vlIndEconomico != null) && (vlLancamentoOriginal > 0) && (vlIndEconomico > 0))
			vlLancamento = DecimalUtil.dividir(vlLancamentoOriginal, vlIndEconomico, 2);

		return vlLancamento;
	}
}
