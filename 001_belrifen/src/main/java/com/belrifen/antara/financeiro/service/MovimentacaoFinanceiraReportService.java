/*
 * Builds a bank-movement report grouped by operation type. It fetches the movements that match the
 * filter and converts each movement's value into the filter's presentation index. It then adds the
 * values into one view per grouping key. The filter's report type decides both the grouping key
 * and the sort string, so the two always follow the same analytic or synthetic mode. The grouped
 * views are returned sorted by bearer code, by account number in analytic mode, and by the
 * debit/credit flag.
 */
package com.belrifen.antara.financeiro.service;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.financeiro.bo.MovimentoBancarioBO;
import com.belrifen.antara.financeiro.report.MovimentacaoFinanceiraPorTipoOperacaoFilter;
import com.belrifen.antara.financeiro.report.MovimentacaoFinanceiraPorTipoOperacaoRepView;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioIdx;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

@AntaraService
public class MovimentacaoFinanceiraReportService {

	@Resource
	private MovimentoBancarioBO movimentoBancarioBO;

	@Resource(name = "IndiceEconomicoBO")
	protected IndiceEconomicoBO indiceEconomicoBO;
	
	/**
	 * Returns an empty list when the query brings nothing. A view is created from the first
	 * movement seen for its key, so its descriptive fields come from that movement. Later
	 * movements with the same key only add to vlMovimento.
	 */
	public List<MovimentacaoFinanceiraPorTipoOperacaoRepView> getReportList(
			final MovimentacaoFinanceiraPorTipoOperacaoFilter filter) {
		List<MovimentacaoFinanceiraPorTipoOperacaoRepView> listView = new ArrayList<MovimentacaoFinanceiraPorTipoOperacaoRepView>();
		List<MovimentoBancario> result = movimentoBancarioBO
				.reportMovimentoBancarioPorTipoOperacao(filter);
		Map<String, MovimentacaoFinanceiraPorTipoOperacaoRepView> mapView = new HashMap<String, MovimentacaoFinanceiraPorTipoOperacaoRepView>();
		MovimentacaoFinanceiraPorTipoOperacaoRepView view = null;

		if (CollectionsUtil.isNotEmpty(result)) {
			for (MovimentoBancario movimento : result) {
				String key = montaChave(movimento, filter);
				Double valor = pesquisaValor(filter, movimento);

				if ((view = mapView.get(key)) == null) {
					view = new MovimentacaoFinanceiraPorTipoOperacaoRepView();
					view.setCdPortador(movimento.getContaCorrente() == null ? null
							: movimento.getContaCorrente()
									.getAgencia()
									.getPortador()
									.getCdPortador());
					view.setDebitoCredito(movimento.getTipoOperacaoBanco()
							.getDmDebitoCredito());
					view.setNmPortador(movimento.getContaCorrente() == null ? null
							: movimento.getContaCorrente()
									.getAgencia()
									.getPortador().getNmFantasia());
					view.setNmTipoOperacao(movimento.getTipoOperacaoBanco()
							.getNmTipoOperacaoBanco());
					view.setNrConta(movimento.getContaCorrente() == null ? null
							: movimento.getContaCorrente().getNrContaCorrente());
					view.setVlMovimento(valor);
				} else {
					// Accumulates through DecimalUtil.somar, passing 6 as its last argument, for
					// each further movement with the same key.
					view.setVlMovimento(DecimalUtil.somar(view.getVlMovimento(),
							valor, 6));
				}

				mapView.put(key, view);
			}

			listView = new ArrayList<MovimentacaoFinanceiraPorTipoOperacaoRepView>(
					mapView.values());

			// Sorting is needed because HashMap values come back in no defined order. Views with
			// equal sort strings remain in that undefined order, for example two operation types
			// under the same bearer and flag in synthetic mode.
			Collections
					.sort(listView,
							new Comparator<MovimentacaoFinanceiraPorTipoOperacaoRepView>() {
								@Override
								public int compare(
										MovimentacaoFinanceiraPorTipoOperacaoRepView o1,
										MovimentacaoFinanceiraPorTipoOperacaoRepView o2) {
									String view1 = createCompare(o1, filter);
									String view2 = createCompare(o2, filter);
									return view1.compareTo(view2);
								}
							});
		}

		return listView;
	}

	/**
	 * Builds the sort string. With cdPortador 7, account "12345" and flag "D", analytic mode gives
	 * "007" plus fifteen zeros, "12345", then "D". A null cdPortador becomes "" and pads to "000".
	 */
	private String createCompare(MovimentacaoFinanceiraPorTipoOperacaoRepView view,
			MovimentacaoFinanceiraPorTipoOperacaoFilter filter) {
		if (AnaliticoSintetico.ANALITICO.equals(filter.getTipoRelatorio())) {
			return StringUtils.leftPad(ObjectUtils.toString(view.getCdPortador()), 3, '0')
					+ StringUtils.leftPad(view.getNrConta(), 20, '0')
					+ view.getDebitoCredito();
		} else {
			return StringUtils.leftPad(ObjectUtils.toString(view.getCdPortador()), 3, '0')
					+ view.getDebitoCredito();
		}
	}

	/**
	 * Uses the account's own index, or the company index when there is no account or it has no
	 * index. It takes the movement amount stored for that index and converts it to the
	 * presentation index at the filter's current date.
	 */
	private Double pesquisaValor(MovimentacaoFinanceiraPorTipoOperacaoFilter filter,
			MovimentoBancario movimentoBancario) {
		IndiceEconomico indiceEconomicoMovimento = (IndiceEconomico) ObjectUtils
				.defaultIfNull(movimentoBancario.getContaCorrente() == null ? null
						: movimentoBancario.getContaCorrente()
								.getIndiceEconomico(), filter.getIndiceEconomicoEmpresa());
		
		MovimentoBancarioIdx idx = movimentoBancario
				.getMovimentoBancarioIdx(indiceEconomicoMovimento);
		return indiceEconomicoBO.converteValor(filter.getDtAtual(),
				filter.getIndiceEconomicoEmpresa(), indiceEconomicoMovimento,
				filter.getIndiceEconomicoApresentacao(), idx.getVlMovimento());
	}

	/**
	 * Fixed-width padding keeps the segments from running into one another. For example, bearer 7,
	 * account "123", agency 45 and operation 3 give "007", seventeen zeros and "123", "000000045",
	 * then "0003". Movements without an account pad "" to all zeros in each account segment.
	 */
	private String montaChave(MovimentoBancario movimento,
			MovimentacaoFinanceiraPorTipoOperacaoFilter filter) {
		if (AnaliticoSintetico.ANALITICO.equals(filter.getTipoRelatorio())) {
			return StringUtils.leftPad(movimento.getContaCorrente() == null ? ""
					: movimento.getContaCorrente()
							.getAgencia()
							.getPortador()
							.getCdPortador()
							.toString(), 3, '0')
					+ StringUtils.leftPad(movimento.getContaCorrente() == null ? ""
							: movimento.getContaCorrente().getNrContaCorrente(), 20, '0')
					+ StringUtils.leftPad(movimento.getContaCorrente() == null ? ""
							: movimento.getContaCorrente()
									.getAgencia()
									.getIdAgencia()
									.toString(), 9, '0')
					+ StringUtils.leftPad(movimento.getTipoOperacaoBanco()
							.getIdTipoOperacaoBco().toString(), 4, '0');
		} else {
			// The synthetic key leaves out account and agency, so all accounts of one bearer with
			// the same operation type merge into one view.
			return StringUtils.leftPad(movimento.getContaCorrente() == null ? ""
					: movimento.getContaCorrente()
							.getAgencia()
							.getPortador()
							.getCdPortador()
							.toString(), 3, '0')
					+ StringUtils.leftPad(movimento.getTipoOperacaoBanco()
							.getIdTipoOperacaoBco().toString(), 4, '0');
		}
	}
}
