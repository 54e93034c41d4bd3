/*
 * Builds accounting statement report rows. It loads the statement lines, sums posted ledger
 * entries for the accounts linked to each line, evaluates formula lines from other lines' values
 * and computes percentages against a reference line chosen in the filter. It then sorts the rows
 * by structure code and drops lines that are not printed. queryDemonstrativoContabil drives these
 * steps, and each one changes the same list of view objects in place, so formulas depend on
 * getValores having run first. queryDemonstrativoDespesas reruns that pipeline once per month and
 * turns the results into one row per line with a column per month.
 */
package com.belrifen.antara.contabil.demonstrativo.bo;

import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.demonstrativo.domain.Demonstrativo;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoConta;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoContabilFilter;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoContabilRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoDespesasRepView;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.MathEvaluator;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class DemonstrativoContabilFacade {

	@Resource
	private DaoManager dao;

	/**
	 * Expands a ledger account into its analytic accounts so getValores can sum entries across the
	 * whole subtree.
	 */
	@Resource
	private ContaContabilBO contaContabilBO;

	/* Começa a construção do relatório do demonstrativo */

	public List<DemonstrativoContabilRepView> queryDemonstrativoContabil(DemonstrativoContabilFilter bean) {

		// Rows arrive ordered longest structure code first, and formulas are evaluated in this
		// list order, so a formula that refers to another formula line sees that line's computed
		// value only if that line came earlier.
		List<DemonstrativoContabilRepView> list = getDemonstrativos(bean);

		// dtFinalInicial starts the movements period and dtInicial starts the accumulated period;
		// both periods end at dtFinal.
		getValores(bean, bean.getDtInicial(), bean.getDtFinal(), bean.getDtFinalInicial(), list);

		// When no line received a value from entries, formulas and percentages are skipped, so an
		// empty period keeps null values instead of formula results.
		if (possuiAlgumValor(list)) {
			calculaValoresReferenteAsFormulas(list);
			calculaPercentuais(bean, list);
		}
		// Sorting happens only after all values are computed; ordenaEstruturado sorts in place and
		// returns the same list.
		list = ordenaEstruturado(list);
		// Removal comes last, so hidden lines can still feed formulas and still serve as the
		// percentage reference.
		removeLinhasNaoImprime(list);
		return list;
	}



	/**
	 * Rows whose dmImprime is "N" are collected first and removed afterwards, because removing
	 * from the list while iterating it would raise ConcurrentModificationException.
	 */
	private void removeLinhasNaoImprime(List<DemonstrativoContabilRepView> result) {
		List<DemonstrativoContabilRepView> resultREMOVER = new ArrayList<DemonstrativoContabilRepView>();

		for (DemonstrativoContabilRepView view : result) {
			if ("N".equals(view.getDmImprime()))
				resultREMOVER.add(view);
		}

		result.removeAll(resultREMOVER);

	}

	/**
	 * Returns true at the first row flagged hasValue; a null or empty list gives false.
	 */
	private boolean possuiAlgumValor(List<DemonstrativoContabilRepView> list) {
		if (list != null && list.size() > 0) {
			for (DemonstrativoContabilRepView demonstrativoContabilRepView : list) {
				if (demonstrativoContabilRepView.getHasValue())
					return true;
			}
		}
		return false;

	}

	/**
	 * For each row, every linked account is expanded and its entries summed twice: movements over
	 * dtFinalInicial..dtFinal, and accumulated over dtInicial..dtFinal using the link's own saldo
	 * type. Each sum runs only when its filter flag is SIM.
	 */
	private void getValores(DemonstrativoContabilFilter bean, LocalDate dtInicial, LocalDate dtFinal, LocalDate dtFinalInicial, List<DemonstrativoContabilRepView> list) {

		for (DemonstrativoContabilRepView view : list) {

			List<DemonstrativoConta> demonstrativosContas = new ArrayList<DemonstrativoConta>();
			// One query per report row, plus further queries per linked account below.
			demonstrativosContas.addAll(this.getContasContabeisFromDemonstrativo(view.getIdDemonstrativo()));

			Double vlMovimentos = 0d;
			Double vlAcumulado = 0d;

			for (DemonstrativoConta demonstrativoConta : demonstrativosContas) {
				List<ContaContabil> contasContabeis = new ArrayList<ContaContabil>();
				contasContabeis.addAll(contaContabilBO.getContasContabeisAnaliticas(demonstrativoConta.getContaContabil()));
				// The account itself is added next to its analytic accounts, so entries posted
				// directly on it are counted too.
				contasContabeis.add(demonstrativoConta.getContaContabil());
				if (SimNao.SIM.equals(bean.getDmMovimentos())) {
					// "M" matches none of the I, F, D or C cases, so the query takes the
					// date-range branch with no debit or credit restriction.
					Double vlMovimentos1 = pesquisaValorLancamentos(bean, contasContabeis, dtFinalInicial, dtFinal, "M");
					if (vlMovimentos1 != null)
						vlMovimentos = DecimalUtil.somar(vlMovimentos, vlMovimentos1);
				}
				if (SimNao.SIM.equals(bean.getDmAcumulado())) {
					Double vlAcumulado1 = pesquisaValorLancamentos(bean, contasContabeis, dtInicial, dtFinal, demonstrativoConta.getDmTipoSaldo());
					if (vlAcumulado1 != null)
						vlAcumulado = DecimalUtil.somar(vlAcumulado, vlAcumulado1);
				}
			}
			// A total of exactly zero becomes null. For example, 150 credit and 150 debit net to
			// 0, and the line is then treated as having no value.
			view.setValorMovimentos(vlMovimentos == 0 ? null : vlMovimentos);
			view.setValorAcumulado(vlAcumulado == 0 ? null : vlAcumulado);
			// hasValue is only ever set to true here and is never cleared.
			if (view.getValorMovimentos() != null || view.getValorAcumulado() != null)
				view.setHasValue(true);
		}

	}

	/**
	 * Consulta para trazer as contas contábeis referentes ao demonstrativo
	 *
	 * @param idDemonstrativo
	 * @return
	 */

	private List<DemonstrativoConta> getContasContabeisFromDemonstrativo(Integer idDemonstrativo) {

		// Loads the account links of one statement line by id; the inner joins return only links
		// that have both an account and a statement.
		HashMap<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append(" select deco ");
		hql.append(" from DemonstrativoConta as deco ");
		hql.append(" inner join deco.contaContabil as coco ");
		hql.append(" inner join deco.demonstrativo as demo ");
		hql.append(" where demo.idDemonstrativo = :idDemonstrativo   ");

		params.put("idDemonstrativo", idDemonstrativo);

		List<DemonstrativoConta> result = dao.namedQuery(hql.toString(), params);
		return result;

	}

	/**
	 * Faz a chamada do método que efetivamente vai calcular o valor
	 * de cada item do demonstrativo que possui fórmula.
	 */

	private void calculaValoresReferenteAsFormulas(List<DemonstrativoContabilRepView> list) {
		for (DemonstrativoContabilRepView demonstrativoContabilRepView : list) {
			// Lines with a null or blank formula keep the values summed from entries.
			if (demonstrativoContabilRepView.getTxFormula() != null && !"".equals(demonstrativoContabilRepView.getTxFormula().trim()))
				calculaValoresDemonstrativo(demonstrativoContabilRepView, list);
		}

	}

	/**
	 * Divide a fórmula pelo caractere #, troca os códigos de demonstrativo pelos respectivos valores
	 * e avalia a expressão resultante para os movimentos e para o acumulado.
	 */

	private void calculaValoresDemonstrativo(DemonstrativoContabilRepView demonstrativo, List<DemonstrativoContabilRepView> list) {
		String[] txFormula = demonstrativo.getTxFormula().trim().split("#");
		Double vlMovimentos;
		Double vlAcumulado;

		StringBuilder formulaMovimentos = new StringBuilder();
		StringBuilder formulaAcumulado = new StringBuilder();

		for (String str : txFormula) {
			try {
				// Operators and any non-integer token, including a decimal such as "1.5", throw
				// NumberFormatException and are copied into the expression as text by the catch
				// branch.
				Integer cod = Integer.valueOf(str);

				for (DemonstrativoContabilRepView view : list) {
					if (view.getCdDemonstrativo().equals(cod)) {
						// A referenced line with a null value contributes 0 to the expression.
						formulaMovimentos.append("(" + ((view.getValorMovimentos() != null) ? view.getValorMovimentos() : new Double(0)) + ")");
						// The accumulated expression reads getValorAcumuladoCalc, not
						// getValorAcumulado as the movements side does.
						formulaAcumulado.append("(" + ((view.getValorAcumuladoCalc() != null) ? view.getValorAcumuladoCalc() : new Double(0)) + ")");
					}
				}

			}
			catch (NumberFormatException e) {
				formulaMovimentos.append(" " + str + " ");
				formulaAcumulado.append(" " + str + " ");
			}
		}

		// The evaluated results overwrite the line's own values.
		vlMovimentos = MathEvaluator.retornaValor(formulaMovimentos.toString());
		demonstrativo.setValorMovimentos(vlMovimentos);
		vlAcumulado = MathEvaluator.retornaValor(formulaAcumulado.toString());
		demonstrativo.setValorAcumulado(vlAcumulado);
		// hasValue is set regardless of what the evaluation returned.
		demonstrativo.setHasValue(true);

	}

	/**
	 * Calcula os percentuais de cada item em relação ao demonstrativo de referência escolhido no filtro,
	 * tanto para o período quanto para o acumulado.
	 *
	 * @param list
	 */

	private void calculaPercentuais(DemonstrativoContabilFilter bean, List<DemonstrativoContabilRepView> list) {

		DemonstrativoContabilRepView contaReferencia = null;

		// The reference line is the filter's chosen Demonstrativo, matched by id within this same
		// list.
		if (bean.getDemonstrativo() != null) {
			contaReferencia = this.getContaReferenciaEscolhida(list, bean.getDemonstrativo());
		}

		// Without a reference, or when its movements are null or zero, no percentages are set at
		// all, including accumulated ones.
		if (contaReferencia == null || contaReferencia.getValorMovimentos() == null || contaReferencia.getValorMovimentos() == 0d)
			return;

		for (DemonstrativoContabilRepView view : list) {
			if (view.getValorMovimentos() != null) {
				// The ratio is taken by DecimalUtil.dividir with 4 and then multiplied by 100 with
				// 2. For example, -250 against 1000 gives -0.25, the sign is dropped, and the
				// stored value is 25, so percentages are never negative.
				Double pePeriodo = DecimalUtil.dividir(view.getValorMovimentos(), contaReferencia.getValorMovimentos(), 4);
				if (pePeriodo < 0)
					pePeriodo = pePeriodo * -1;
				view.setPeValorPeriodo(DecimalUtil.multiplicar(pePeriodo, 100, 2));
			}

			// Accumulated percentages also need a non-null, non-zero accumulated value on the
			// reference line.
			if (view.getValorAcumulado() != null && contaReferencia.getValorAcumulado() != null && contaReferencia.getValorAcumulado() != 0d) {
				Double peAnual = DecimalUtil.dividir(view.getValorAcumulado(), contaReferencia.getValorAcumulado(), 4);
				if (peAnual < 0)
					peAnual = peAnual * -1;
				view.setPeValorAnual(DecimalUtil.multiplicar(peAnual, 100, 2));
			}

		}

	}

	/**
	 * Busca a conta referencia na lista do relatório para poder calcular o percentual.
	 *
	 * @param list
	 * @param demonstrativo
	 * @return
	 */

	private DemonstrativoContabilRepView getContaReferenciaEscolhida(List<DemonstrativoContabilRepView> list, Demonstrativo demonstrativo) {
		// Returns the first row with the same id, or null when the reference line is absent, for
		// example when it belongs to another statement type.
		for (DemonstrativoContabilRepView view : list) {
			if (view.getIdDemonstrativo().equals(demonstrativo.getIdDemonstrativo()))
				return view;
		}
		return null;
	}

	/**
	 * Faz a query para buscar o valor dos lançamentos em um intervalo de datas para uma lista de conta contábeis, passando se deve,
	 * tem ou será utilizado ambos já que depende se é para acumulado ou para movimentos.
	 */

	private Double pesquisaValorLancamentos(DemonstrativoContabilFilter filter, List<ContaContabil> contasContabeis, LocalDate dtInicial, LocalDate dtFinal, String dmTipoSaldo) throws PersistenceMechanismException {

		// An empty account list returns null before any query runs.
		if (CollectionsUtil.isEmpty(contasContabeis))
			return null;

		HashMap<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		// Credit-nature accounts count credits as positive and debits as negative; all other
		// accounts do the reverse. For example, a credit account with a credit of 100 and a debit
		// of 30 sums to 70.
		hql.append(" select     sum(CASE WHEN coco.tpDevedorCredor = 'C'            ");
		hql.append("\t                 THEN (CASE WHEN laco.tpDebitoCredito = 'C' ");
		hql.append("                                THEN laco.vlLancamento          ");
		hql.append("                                ELSE -laco.vlLancamento         ");
		hql.append("                           END)                                 ");
		hql.append("\t                 ELSE (CASE WHEN laco.tpDebitoCredito = 'D' ");
		hql.append("\t                            THEN laco.vlLancamento          ");
		hql.append("\t                            ELSE -laco.vlLancamento         ");
		hql.append("\t                       END)                                 ");
		hql.append("\t            END) \t\t\t\tas valor                    ");
		hql.append(" from       LancamentoContabil           as laco                ");
		hql.append(" inner join laco.contaContabil           as coco                ");
		hql.append(" inner join coco.tipoPlano               as tipl                ");
		hql.append(" inner join laco.empresa                 as empr                ");
		// Only entries with dmLancamentoEfetivado 'S' are summed.
		hql.append(" where laco.dmLancamentoEfetivado = 'S' ");

		if (SimNao.NAO == filter.getConsideraLancamentosEncerramento() && !"I".equals(dmTipoSaldo) && !"F".equals(dmTipoSaldo)) {
			hql.append(" and laco.origemSistema.origemContabil <> :origemContabilEncerramento ");
			params.put("origemContabilEncerramento", OrigemContabilEnum.ENCERRAMENTO_99);
		}

		// Opening balance: every entry up to and including dtInicial.
		if ("I".equals(dmTipoSaldo)) {

			hql.append("   and laco.dtLancamento <= :dtEmissaoDe ");
			params.put("dtEmissaoDe", dtInicial);

		}

		else if ("F".equals(dmTipoSaldo)) {
			// Closing balance: every entry up to dtFinal. When closing entries are excluded, only
			// those dated within dtInicial..dtFinal are left out, so closing entries from earlier
			// periods still count.
			hql.append("   and laco.dtLancamento <= :dtEmissaoAte ");
			params.put("dtEmissaoAte", dtFinal);
			if (SimNao.NAO == filter.getConsideraLancamentosEncerramento()) {
				hql.append("and laco.idLancamentoContabil not in ( ");
				hql.append("\tselect lanc.idLancamentoContabil from LancamentoContabil lanc ");
				hql.append("\t\tinner join lanc.origemSistema orig ");
				hql.append("\t\twhere orig.origemContabil = :origemContabilEncerramento ");
				hql.append("\t\tand lanc.dtLancamento between :periodoInicial and :periodoFinal ");
				hql.append(") ");
				params.put("periodoInicial", dtInicial);
				params.put("periodoFinal", dtFinal);
				params.put("origemContabilEncerramento", OrigemContabilEnum.ENCERRAMENTO_99);
			}
		}
		else {

			// Other types sum entries within the inclusive range; D and C restrict the sum to
			// debits or credits only.
			hql.append("   and laco.dtLancamento between :dtEmissaoDe and :dtEmissaoAte ");
			params.put("dtEmissaoDe", dtInicial);
			params.put("dtEmissaoAte", dtFinal);

			if ("D".equals(dmTipoSaldo))
				hql.append(" and laco.tpDebitoCredito = 'D' ");
			else if ("C".equals(dmTipoSaldo))
				hql.append(" and laco.tpDebitoCredito = 'C' ");
			// Uses the origemContabilEncerramento parameter bound above, since the same filter
			// test sent this branch through there.
			if (SimNao.NAO == filter.getConsideraLancamentosEncerramento())
				hql.append(" and laco.origemSistema.origemContabil <> :origemContabilEncerramento");
		}

		// Adds the restriction to the chosen accounts on alias coco, writing into both hql and
		// params.
		if (CollectionsUtil.isNotEmpty(contasContabeis))
			HQLUtil.hugeInHQL(contasContabeis, "coco", hql, params);

		// The company code range is turned into an HQL condition on empr.cdEmpresa and appended to
		// the query text.
		if (filter.getCdsEmpresa() != null) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("empr.cdEmpresa", filter.getCdsEmpresa(), true);
			hql.append(" and " + parser.hql() + " ");
		}

		// SQL SUM over no matching rows yields null, which getValores skips.
		Double queryReturn = (Double) this.dao.uniqueNamedQuery(hql.toString(), params);

		return queryReturn;

	}

	/* Começa a construção do relatório do demonstrativo */

	public List<DemonstrativoContabilRepView> getDemonstrativos(DemonstrativoContabilFilter bean) {

		StringBuffer hql = new StringBuffer();
		// This query binds positional "?" parameters, unlike the named parameters used by the
		// other queries.
		List<Object> params = new ArrayList<Object>();

		hql.append("select     demo.idDemonstrativo     as idDemonstrativo ,               ");// 0
		hql.append(" \t\t   demo.nmDemonstrativo     as nmDemonstrativo ,               ");// 1
		hql.append(" \t\t   demo.cdEstruturaEditado  as cdEstruturaDemonstrativo,       ");// 2
		hql.append(" \t\t   demo.cdEstrutura         as cdEstrutura,                    ");// 3
		hql.append(" \t\t   demo.cdDemonstrativo     as cdDemonstrativo,                ");// 4
		hql.append(" \t\t   demo.txFormula           as txFormula,                      ");// 5
		hql.append("\t\t   deor.idDemonstrativo     as idDemonstrativoOrigem,          ");// 6
		hql.append("\t\t   deor.nmDemonstrativo     as nmDemonstrativoOrigem,          ");// 7
		hql.append("\t\t   deor.cdEstruturaEditado  as cdEstruturaDemonstrativoOrigem, ");// 8
		hql.append("\t\t   demo.dmTipoDemonstrativo as dmAnaliticoSintetico,           ");// 9
		hql.append("\t\t   demo.dmSubTotal          as dmSubTotal,                     ");// 10
		hql.append("\t\t   demo.dmImprime           as dmImprime,                      ");// 11
		hql.append("           demo.font                as font                            ");
		hql.append("from       Demonstrativo            as demo                            ");
		hql.append("inner join demo.tipoDemonstrativo   as tide                            ");
		hql.append(" left join demo.demonstrativoOrigem as deor                            ");

		// Without a statement type in the filter, lines of every type are returned.
		if (bean.getTipoDemonstrativo() != null) {
			hql.append(" where tide = ? ");
			params.add(bean.getTipoDemonstrativo());
		}

		// Orders rows by edited structure code length descending, then by the code itself, then by
		// formula.
		hql.append("order by length(demo.cdEstruturaEditado) desc, demo.cdEstruturaEditado asc, demo.txFormula ");

		return dao.query(DemonstrativoContabilRepView.class, hql.toString(), params.toArray());

	}

	/**
	 * Ordena o resultado para que venha na ordem correta do demonstrativo.
	 * 
	 * @param list
	 * @return
	 */

	private List<DemonstrativoContabilRepView> ordenaEstruturado(List<DemonstrativoContabilRepView> list) {
		// Compares codes as strings, so "1.10" sorts before "1.2". Collections.sort is stable, so
		// rows with equal codes keep their query order.
		Collections.sort(list, new Comparator<DemonstrativoContabilRepView>() {

			@Override
			public int compare(DemonstrativoContabilRepView o1, DemonstrativoContabilRepView o2) {

				String x = o1.getCdEstruturaDemonstrativo();
				String y = o2.getCdEstruturaDemonstrativo();

				return x.compareTo(y);
			}
		});
		return list;
	}

	/* Começa a construção do relatório do demonstrativo de REGIME DE COMPETÊNCIA / DESPESAS */

	public List<Empresa> pesquisaEmpresas(DemonstrativoContabilFilter bean) throws PersistenceMechanismException {
		// params stays empty because the range parser writes its condition into the text; "1 = 1"
		// lets that optional condition start with "and".
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select empr ");
		hql.append(" from Empresa empr ");
		hql.append(" where 1 = 1 ");

		if (bean.getCdsEmpresa() != null) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("empr.cdEmpresa", bean.getCdsEmpresa(), true);
			hql.append(" and " + parser.hql() + " ");
		}

		hql.append("order by empr.cdEmpresa ");

		return dao.namedQuery(hql.toString(), params);
	}

	/**
	 * Loops from the initial month to the final month comparing month numbers only, ignoring the
	 * year. For example, March to May runs three passes, and a final month earlier than the
	 * initial one gives an empty list.
	 */
	public List<DemonstrativoDespesasRepView> queryDemonstrativoDespesas(DemonstrativoContabilFilter bean) {
		List<DemonstrativoDespesasRepView> listView = new ArrayList<DemonstrativoDespesasRepView>();

		List<DemonstrativoContabilRepView> list;

		LocalDate dtInicial = bean.getDtInicial();
		LocalDate dtPesquisa = bean.getDtInicial();

		int nrMes = bean.getDtInicial().getMonthOfYear();
		int nrMesFinal = bean.getDtFinal().getMonthOfYear();

		while (nrMesFinal >= nrMes) {
			// The filter is modified and keeps the last month's dates afterwards. Starting on 15
			// March, a pass covers 15 March to 14 April.
			bean.setDtInicial(dtPesquisa);
			bean.setDtFinalInicial(dtPesquisa);
			bean.setDtFinal(dtPesquisa.plusMonths(1).minusDays(1));

			list = queryDemonstrativoContabil(bean);

			// Both tests hold only on the first pass, since nrMes starts at the initial month and
			// only grows; rows are created only on that pass.
			if (nrMes == 1 || dtInicial.getMonthOfYear() == nrMes) {
				DemonstrativoDespesasRepView repView;

				for (DemonstrativoContabilRepView view : list) {
					repView = createDemonstrativoDespesaRepView(view);
					repView.setNrAno(bean.getDtInicial().getYear());

					// The month's accumulated value is stored negated, and a null stays null.
					Double vlSoma = view.getValorAcumulado() == null ? null : view.getValorAcumulado() * -1;

					setValueMes(nrMes, repView, vlSoma);

					repView.setVlTotal(DecimalUtil.somar(repView.getVlTotal(), vlSoma, 2));
					// A total that nets to zero is shown as empty.
					if (repView.getVlTotal() == 0)
						repView.setVlTotal(null);

					listView.add(repView);
				}
			}
			else {
				// Later months update the existing rows matched by idDemonstrativo; a line missing
				// from the first month's results is never added.
				for (DemonstrativoDespesasRepView repView : listView) {
					for (DemonstrativoContabilRepView view : list) {
						if (view.getIdDemonstrativo().equals(repView.getIdDemonstrativo())) {
							Double vlSoma = view.getValorAcumulado() == null ? null : view.getValorAcumulado() * -1;

							setValueMes(nrMes, repView, vlSoma);

							repView.setVlTotal(DecimalUtil.somar(repView.getVlTotal(), vlSoma, 2));
							if (repView.getVlTotal() == 0)
								repView.setVlTotal((null));
							break;
						}
					}
				}
			}

			// Advances the period start by one month for the next pass.
			dtPesquisa = dtPesquisa.plusMonths(1);
			nrMes++;
		}

		return listView;
	}

	/**
	 * Maps months 1 to 12 to their columns; any other number sets nothing.
	 */
	private void setValueMes(int nrMes, DemonstrativoDespesasRepView repView, Double vlSoma) {
		if (nrMes == 1)
			repView.setVlJaneiro(vlSoma);
		else if (nrMes == 2)
			repView.setVlFevereiro(vlSoma);
		else if (nrMes == 3)
			repView.setVlMarco(vlSoma);
		else if (nrMes == 4)
			repView.setVlAbril(vlSoma);
		else if (nrMes == 5)
			repView.setVlMaio(vlSoma);
		else if (nrMes == 6)
			repView.setVlJunho(vlSoma);
		else if (nrMes == 7)
			repView.setVlJulho(vlSoma);
		else if (nrMes == 8)
			repView.setVlAgosto(vlSoma);
		else if (nrMes == 9)
			repView.setVlSetembro(vlSoma);
		else if (nrMes == 10)
			repView.setVlOutubro(vlSoma);
		else if (nrMes == 11)
			repView.setVlNovembro(vlSoma);
		else if (nrMes == 12)
			repView.setVlDezembro(vlSoma);

	}

	/**
	 * Copies only the identifying and layout fields; the month and total columns are filled by the
	 * caller.
	 */
	private DemonstrativoDespesasRepView createDemonstrativoDespesaRepView(DemonstrativoContabilRepView view) {
		DemonstrativoDespesasRepView newView = new DemonstrativoDespesasRepView();

		newView.setIdDemonstrativoOrigem(view.getIdDemonstrativoOrigem());
		newView.setNmDemonstrativoOrigem(view.getNmDemonstrativoOrigem());
		newView.setCdEstruturaDemonstrativoOrigem(view.getCdEstruturaDemonstrativoOrigem());
		newView.setCdDemonstrativo(view.getCdDemonstrativo());
		newView.setIdDemonstrativo(view.getIdDemonstrativo());
		newView.setNmDemonstrativo(view.getNmDemonstrativo());
		newView.setCdEstruturaDemonstrativo(view.getCdEstruturaDemonstrativo());
		newView.setCdEstrutura(view.getCdEstrutura());
		newView.setDmAnaliticoSintetico(view.getDmAnaliticoSintetico());
		newView.setDmSubTotal(view.getDmSubTotal());
		newView.setDmImprime(view.getDmImprime());

		newView.setHasValue(view.getHasValue());
		newView.setFont(view.getFont());

		return newView;
	}

}
