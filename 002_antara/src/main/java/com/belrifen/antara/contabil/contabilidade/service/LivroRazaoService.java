/*
 * Builds the general ledger report. The filter's account codes are first expanded to analytic
 * accounts. Opening-balance rows and movement rows are then read from LivroRazaoDAO, merged and
 * sorted. A walk over the sorted rows carries a running balance from each row to the next within
 * one account. Finally, rows may be dropped according to the filter's TipoMovimentoLivroCaixa.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilBO;
import com.belrifen.antara.contabil.contabilidade.dao.LivroRazaoDAO;
import com.belrifen.antara.contabil.contabilidade.util.ContabilidadeReportFilter;
import com.belrifen.antara.contabil.contabilidade.util.LivroRazao;
import com.belrifen.antara.enums.TipoMovimentoLivroCaixa;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class LivroRazaoService {

	@Resource
	private LivroRazaoDAO livroRazaoDao;

	@Resource(name = "ContaContabilBO")
	private ContaContabilBO contaContabilBO;

	public List<LivroRazao> reportLivroRazao(ContabilidadeReportFilter filter, String consolidado) throws AntaraException {

		prepareFilter(filter);

		List<LivroRazao> livrosRazoes = livroRazaoDao.searchSaldosIniciaisLivroRazao(filter, consolidado);

		// A null or empty result is replaced by a new ArrayList so that the movement rows can be
		// appended with addAll.
		if (livrosRazoes == null || livrosRazoes.size() == 0) {
			livrosRazoes = new ArrayList<LivroRazao>();
		}

		livrosRazoes.addAll(livroRazaoDao.searchMovimentosLivroRazao(filter, consolidado));

		Collections.sort(livrosRazoes, new Comparator<LivroRazao>() {

			@Override
			public int compare(final LivroRazao o1, final LivroRazao o2) {
				// Rows are ordered by company, edited structured code, account code, date and
				// entry id, which keeps the rows of one account adjacent and in date order. The
				// balance carry-over in atualizaSaldoFinal depends on this.
				return new CompareToAntaraBuilder()
						.append(o1.getCdEmpresa(), o2.getCdEmpresa())
						.append(o1.getCdContaEstruturaEditado(), o2.getCdContaEstruturaEditado())
						.append(o1.getCdContaContabil(), o2.getCdContaContabil())
						.append(o1.getDtLancamento(), o2.getDtLancamento())
						.append(o1.getIdLancamento(), o2.getIdLancamento())
						.toComparison();
			}

		});

		atualizaSaldoFinal(filter, livrosRazoes);

		// With no type set, or with TODAS_AS_CONTAS, every row is kept.
		if (filter.getTipoMovimentoLivroCaixa() != null) {
			TipoMovimentoLivroCaixa tipoMovimentoLivroCaixa = filter.getTipoMovimentoLivroCaixa();
			if (TipoMovimentoLivroCaixa.TODAS_AS_CONTAS.equals(tipoMovimentoLivroCaixa)) {
				// Está apresentando todas as contas, mantem todas.
			} else {
				livrosRazoes = mantemContaComSaldoOuComMovimento(livrosRazoes, tipoMovimentoLivroCaixa);
			}
		}

		return livrosRazoes;
	}

	private void prepareFilter(ContabilidadeReportFilter filter) {
		List<String> cdsContasAnaliticas = contaContabilBO.getCdsFilhosContasContabeisSinteticas(filter.getCdTipoPlano(), filter.getCdContas());
		// Replaces the requested codes on the caller's filter with the analytic children of the
		// synthetic accounts, joined into one string with spaces removed.
		filter.setCdContas(CollectionsUtil.print(cdsContasAnaliticas).replace(" ", ""));
	}

	private List<LivroRazao> mantemContaComSaldoOuComMovimento(List<LivroRazao> list, TipoMovimentoLivroCaixa tipoMovimentoLivroCaixa) {

		// Removes rows in place and returns the same list. Only rows flagged as unique are
		// checked. Under CONTAS_COM_SALDO_OU_MOVIMENTO a row goes when it has neither balance nor
		// movement; under CONTAS_COM_MOVIMENTO it goes when it has no movement.
		Iterator<LivroRazao> iteratorOriginal = list.iterator();
		while (iteratorOriginal.hasNext()) {
			LivroRazao livroRazaoOriginal = iteratorOriginal.next();
			if (livroRazaoOriginal.isIndiceUnico()) {
				if (TipoMovimentoLivroCaixa.CONTAS_COM_SALDO_OU_MOVIMENTO.equals(tipoMovimentoLivroCaixa)) {
					if (!livroRazaoOriginal.isComSaldoOuComMovimento()) {
						iteratorOriginal.remove();
					}
				} else if (TipoMovimentoLivroCaixa.CONTAS_COM_MOVIMENTO.equals(tipoMovimentoLivroCaixa)) {
					if (!livroRazaoOriginal.isComMovimento()) {
						iteratorOriginal.remove();
					}
				}
			}
		}

		return list;
	}

	private void atualizaSaldoFinal(ContabilidadeReportFilter contabilidadeReportFilter, List<LivroRazao> livrosRazoes) {
		String indiceContaAnterior = "";
		Double vlSaldoFinal = new Double(0.00);
		List<LivroRazao> toRemove = new ArrayList<LivroRazao>();
		if (CollectionsUtil.isNotEmpty(livrosRazoes)) {
			Map<String, LivroRazao> mapLivroRazaoIndice = new HashMap<String, LivroRazao>();
			for (LivroRazao movimento : livrosRazoes) {
				String indiceContaAtual = movimento.criaIndice();

				// A row whose index matches the previous row's continues that balance. For
				// example, on a credit-nature account, opening 100 with credits 30 and debits 10
				// gives 120, and the next row opens at 120. Any other row restarts from its own
				// opening balance.
				if (!"".equals(indiceContaAnterior) && indiceContaAnterior.equals(indiceContaAtual)) {
					movimento.setVlSaldoInicial(vlSaldoFinal);
					vlSaldoFinal = calculaSaldoFinalLivroRazao(vlSaldoFinal, movimento);
				} else {
					vlSaldoFinal = movimento.getVlSaldoInicial();
					vlSaldoFinal = calculaSaldoFinalLivroRazao(vlSaldoFinal, movimento);
				}

				// Rows dated the day before the search start keep their computed balance, but
				// their credits, debits and date are cleared.
				if (contabilidadeReportFilter.getDtInicialPesquisa().minusDays(1).isEqual(movimento.getDtLancamento())) {
					movimento.setVlCreditos(null);
					movimento.setVlDebitos(null);
					movimento.setDtLancamento(null);
				}

				indiceContaAnterior = indiceContaAtual;

				// The first row seen for an index is flagged unique and cached. Any later row with
				// the same index clears that flag on the cached row.
				if (mapLivroRazaoIndice.get(movimento.criaIndice()) != null) {
					LivroRazao cached = mapLivroRazaoIndice.get(movimento.criaIndice());
					cached.setIndiceUnico(false);
				} else {
					movimento.setIndiceUnico(true);
					mapLivroRazaoIndice.put(movimento.criaIndice(), movimento);
				}
			}
		}

		livrosRazoes.removeAll(toRemove);
	}

	private Double calculaSaldoFinalLivroRazao(Double vlSaldoFinal, LivroRazao movimento) {
		// Credit-nature accounts add credits and subtract debits; all others do the reverse. Each
		// step is rounded to 2 decimals.
		if ("C".equals(movimento.getTpDevedorCredorConta())) {
			// Credito += e Debito -=
			vlSaldoFinal = DecimalUtil.somar(vlSaldoFinal, movimento.getVlCreditos(), 2);
			vlSaldoFinal = DecimalUtil.subtrair(vlSaldoFinal, movimento.getVlDebitos(), 2);
		} else {
			// Debito += e Credito -=
			vlSaldoFinal = DecimalUtil.somar(vlSaldoFinal, movimento.getVlDebitos(), 2);
			vlSaldoFinal = DecimalUtil.subtrair(vlSaldoFinal, movimento.getVlCreditos(), 2);
		}
		movimento.setVlSaldoFinal(vlSaldoFinal);
		return vlSaldoFinal;
	}

}
