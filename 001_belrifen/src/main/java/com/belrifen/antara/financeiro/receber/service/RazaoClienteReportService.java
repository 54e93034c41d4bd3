/*
 * Builds the customer ledger report. Raw movement rows from RazaoClienteReportDAO become
 * RazaoMovimentoClienteRepView beans, grouped per customer in mapRazaoCliente under cdPessoa as a
 * string. Each customer's credit, debit and balance totals are updated movement by movement. The
 * updated balances for all mapped customers are then fetched in one DAO call and set on the views,
 * and the result is sorted by cdPessoa. The filter object is written to while grouping, so its
 * flags and cdPessoa change during a run.
 */
package com.belrifen.antara.financeiro.receber.service;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.receber.dao.RazaoClienteReportDAO;
import com.belrifen.antara.financeiro.receber.domain.RazaoClienteReportView;
import com.belrifen.antara.financeiro.receber.domain.RazaoMovimentoClienteRepView;
import com.belrifen.antara.financeiro.receber.report.RazaoClienteFilterDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class RazaoClienteReportService {

	@Resource
	private RazaoClienteReportDAO reportDAO;

	/**
	 * Instance state shared across calls; each report run rebuilds it in geraListRazaoCliente, so
	 * report runs on one service instance are serialized.
	 */
	private HashMap<String, RazaoClienteReportView> mapRazaoCliente;

	public synchronized List<RazaoClienteReportView> razaoClienteReportQuery(RazaoClienteFilterDTO filter) throws AntaraException {
		List<Object[]> movimentos = reportDAO.getMovimentos(filter);
		List<RazaoClienteReportView> result = geraListRazaoCliente(movimentos, filter);
		// When no customer was collected, getSaldosAtualizados is not called with an empty key
		// set.
		if (!mapRazaoCliente.isEmpty()) {
			List<RazaoClienteReportView> saldosAtualizados = reportDAO.getSaldosAtualizados(filter, mapRazaoCliente
					.keySet());
			// Each returned balance is stored on the map entry for its cdPessoa, which relies on
			// every returned cdPessoa being a key of the map.
			for (RazaoClienteReportView razaoClienteReportView : saldosAtualizados) {
				mapRazaoCliente.get(razaoClienteReportView.getCdPessoa().toString()).setSaldoAtualizado(
						razaoClienteReportView.getSaldoAtualizado());
			}
			for (RazaoClienteReportView razaoClienteReportView : result) {
				razaoClienteReportView.setSaldoAtualizado(mapRazaoCliente.get(
						razaoClienteReportView.getCdPessoa().toString()).getSaldoAtualizado());
			}
		}
		Collections.sort(result, new Comparator<RazaoClienteReportView>() {

			public int compare(RazaoClienteReportView o1, RazaoClienteReportView o2) {
				return o1.getCdPessoa().compareTo(o2.getCdPessoa());
			}
		});
		return result;
	}

	private List<RazaoClienteReportView> geraListRazaoCliente(List<Object[]> result, RazaoClienteFilterDTO filter)
			throws AntaraException {
		mapRazaoCliente = new HashMap<String, RazaoClienteReportView>();
		// When comMovimento is false, customers with a nonzero opening balance are preloaded, so
		// they appear even without movements.
		if (!filter.getComMovimento()) {
			retornaClientesComSaldo(filter);
		}
		// Columns are read by position: 0 cdPessoa, 1 title, 2 installment, 3 date, 4 credit/debit
		// flag, 5 and 6 event code and name, 7 note, 8 amount. The casts require the DAO rows to
		// hold exactly those types.
		for (Object[] obj : result) {
			RazaoMovimentoClienteRepView bean = new RazaoMovimentoClienteRepView();
			bean.setCdPessoa((Integer) obj[0]);
			bean.setNrTituloReceber((Integer) obj[1]);
			bean.setNrParcelaReceber((String) obj[2]);
			bean.setDtLancamento((LocalDate) obj[3]);
			// Any flag other than "C" is treated as debit.
			bean.setDmDebitoCredito(((String) obj[4]).equals("C") ? DebitoCredito.CREDITO : DebitoCredito.DEBITO);
			bean.setCdEventoFinanceiro((String) obj[5]);
			bean.setNmEventoFinanceiro((String) obj[6]);
			bean.setTxObservacao((String) obj[7]);
			bean.setVlLancamento((Double) obj[8]);
			adicionaMovimento(bean, filter);
		}
		return new ArrayList<RazaoClienteReportView>(mapRazaoCliente.values());
	}

	private void retornaClientesComSaldo(RazaoClienteFilterDTO filter) throws AntaraException {
		List<RazaoClienteReportView> list = reportDAO.getRazoesClienteByCd(filter);
		for (RazaoClienteReportView razaoClienteReport : list) {
			if (razaoClienteReport.getSaldoInicial() != 0)
				mapRazaoCliente.put(razaoClienteReport.getCdPessoa().toString(), razaoClienteReport);
		}
	}

	private void adicionaMovimento(RazaoMovimentoClienteRepView bean, RazaoClienteFilterDTO filter) throws AntaraException {

		// On a customer's first movement, the view is looked up with cdPessoa set and the group
		// filter off. If nothing comes back, it retries without the initial-date filter. If that
		// also finds nothing, it throws BusinessRuntimeException.
		if (mapRazaoCliente.get(bean.getCdPessoa().toString()) == null) {
			filter.setCdPessoa(bean.getCdPessoa());
			filter.setComFiltroGrupoPessoa(Boolean.FALSE);
			List<RazaoClienteReportView> razoesClientesReport = reportDAO.getRazoesClienteByCd(filter);
			if (razoesClientesReport != null && razoesClientesReport.size() > 0) {
				mapRazaoCliente.put(bean.getCdPessoa().toString(), razoesClientesReport.get(0));
			} else {
				filter.setComFiltroDtInicial(Boolean.FALSE);
				razoesClientesReport = reportDAO.getRazoesClienteByCd(filter);

				if (razoesClientesReport == null || razoesClientesReport.size() <= 0) {
					throw new BusinessRuntimeException(DefaultMessages.get("ERRO!"));
				}
				RazaoClienteReportView razaoCliente = razoesClientesReport.get(0);
				// In the retry case, the opening balance becomes 0 and totalSaldo starts from the
				// totalDebito the DAO returned.
				razaoCliente.setSaldoInicial(0D);
				razaoCliente.setTotalSaldo(razaoCliente.getTotalDebito());
				mapRazaoCliente.put(bean.getCdPessoa().toString(), razaoCliente);
			}
		}
		// Both flags are set to TRUE on every call, whatever they held before, while cdPessoa
		// stays at the last customer looked up.
		filter.setComFiltroGrupoPessoa(Boolean.TRUE);
		filter.setComFiltroDtInicial(Boolean.TRUE);
		RazaoClienteReportView razaoClienteReport = mapRazaoCliente.get(bean.getCdPessoa().toString());
		// Credits lower the running balance and debits raise it. For example, a totalSaldo of
		// 100.00 and a credit of 30.00 give the movement a vlSaldo of 70.00, add 30.00 to
		// totalCredito, and leave totalSaldo at 70.00. So each vlSaldo is the balance after that
		// movement, in row order.
		if (DebitoCredito.CREDITO.equals(bean.getDmDebitoCredito())) {
			bean.setVlCredito(bean.getVlLancamento());
			bean.setVlDebito(new Double(0));
			bean.setVlSaldo(DecimalUtil.subtrair(razaoClienteReport.getTotalSaldo(), bean.getVlCredito(), 2));
			razaoClienteReport.setTotalCredito(DecimalUtil.somar(razaoClienteReport.getTotalCredito(), bean
					.getVlCredito(), 2));
			razaoClienteReport.setTotalSaldo(DecimalUtil.subtrair(razaoClienteReport.getTotalSaldo(), bean.getVlLancamento(), 2));
		} else {
			bean.setVlCredito(new Double(0));
			bean.setVlDebito(bean.getVlLancamento());
			bean.setVlSaldo(DecimalUtil.somar(razaoClienteReport.getTotalSaldo(),bean.getVlDebito(), 2));
			razaoClienteReport.setTotalDebito(DecimalUtil.somar(razaoClienteReport.getTotalDebito(), bean.getVlDebito(), 2));
			razaoClienteReport.setTotalSaldo(DecimalUtil.somar(razaoClienteReport.getTotalSaldo(),bean.getVlLancamento(), 2));
		}
		if(razaoClienteReport.getMovimentosClientes() ==null)
			razaoClienteReport.setMovimentosClientes(new ArrayList<RazaoMovimentoClienteRepView>());
		razaoClienteReport.getMovimentosClientes().add(bean);
		mapRazaoCliente.put(bean.getCdPessoa().toString(), razaoClienteReport);
	}
}
