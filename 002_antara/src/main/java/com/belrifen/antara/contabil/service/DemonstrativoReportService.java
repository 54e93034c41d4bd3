/*
 * Builds the rows of an accounting statement report for a filter, changing the rows the DAO
 * returns in place. The rows are ordered structurally and rows without a formula get month and
 * period values from their account entries. If any row then has a value, the rows are grouped by
 * statement type, each group's formulas are evaluated against month and year data sets, and
 * percentages are taken against a reference row chosen in the filter. The DAO supplies both the
 * rows and the entries, and the indexer service resolves the index parameter of the account that
 * opens each value.
 */
package com.belrifen.antara.contabil.service;

import com.belrifen.antara.contabil.dao.DemonstrativoReportDAO;
import com.belrifen.antara.contabil.demonstrativo.DemonstrativoExtractorFactory;
import com.belrifen.antara.contabil.demonstrativo.domain.Demonstrativo;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoContaContabilRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoContabilFilter;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoRepViewMesTotal;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoValueRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.TipoDemonstrativoContabilRepView;
import com.belrifen.antara.contabil.util.DemonstrativoFormatUtil;
import com.belrifen.antara.contabil.valor.DataSetFactoryCore;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.FormulaParser;
import com.belrifen.antara.util.formula.IndexedValue;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class DemonstrativoReportService {

	@Resource
	private DemonstrativoReportDAO demonstrativoReportDAO;

	@Resource
	private ParametroIndexadorBO parametroIndexadorBO;

	/**
	 * setValores must run before existsValue, since entry values are the only ones a row can have
	 * at that point; if no row has a value, formulas and percentages are skipped and the rows come
	 * back with their entry values only.
	 */
	public List<DemonstrativoRepViewMesTotal> buildDemonstrativoContabilRepView(DemonstrativoContabilFilter filter) {
		final List<DemonstrativoRepViewMesTotal> list = this.demonstrativoReportDAO.getDemonstrativosToView(filter);

		DemonstrativoFormatUtil.ordenaEstruturado(list);

		this.setValores(list, filter);

		if (this.existsValue(list)) {
			final List<TipoDemonstrativoContabilRepView> tiposDemonstrativo = this.createTiposDemonstrativo(list, filter);

			for (final TipoDemonstrativoContabilRepView tipoDemonstrativoView : tiposDemonstrativo) {
				this.calculaValoresFormulas(tipoDemonstrativoView, filter);
				// Percentages are taken over the whole list after each group's formulas, so the
				// pass after the last group sees every formula result; the repeated passes
				// recompute from the current values.
				this.calculaPercentuais(filter, list);
			}
		}

		return list;
	}

	/**
	 * Groups rows by cdTipoDemonstrativo, keeping list order inside each group, and stamps the
	 * filter's accumulation mode on every row as it goes. Each new group also takes the filter's
	 * economic index. The map is a HashMap, so the order of the returned groups is unspecified.
	 */
	private List<TipoDemonstrativoContabilRepView> createTiposDemonstrativo(List<DemonstrativoRepViewMesTotal> list, DemonstrativoContabilFilter filter) {
		final HashMap<Integer, TipoDemonstrativoContabilRepView> tiposDemonstrativos = new HashMap<Integer, TipoDemonstrativoContabilRepView>();
		for (final DemonstrativoRepViewMesTotal demonstrativoContabilRepView : list) {
			final Integer cdTipoDemonstrativo = demonstrativoContabilRepView.getCdTipoDemonstrativo();
			demonstrativoContabilRepView.setDmAcumulado(filter.getDmAcumulado());

			if (tiposDemonstrativos.containsKey(cdTipoDemonstrativo)) {
				tiposDemonstrativos.get(cdTipoDemonstrativo).getDemonstrativos().add(demonstrativoContabilRepView);

			} else {
				final TipoDemonstrativoContabilRepView tipoDemonstrativoViewNew = new TipoDemonstrativoContabilRepView();
				tipoDemonstrativoViewNew.setCdTipoDemonstrativo(cdTipoDemonstrativo);
				tipoDemonstrativoViewNew.getDemonstrativos().add(demonstrativoContabilRepView);
				tipoDemonstrativoViewNew.setIndiceFiltro(filter.getIndiceEconomicoFiltro());
				tiposDemonstrativos.put(cdTipoDemonstrativo, tipoDemonstrativoViewNew);
			}
		}

		return new ArrayList<TipoDemonstrativoContabilRepView>(tiposDemonstrativos.values());
	}

	/**
	 * Builds two data sets over the same group, one from the month extractor and one from the year
	 * extractor, and parses each formula once against each. Both results are converted with the
	 * filter's index. The cast holds because groups are filled only with
	 * DemonstrativoRepViewMesTotal rows.
	 */
	private void calculaValoresFormulas(TipoDemonstrativoContabilRepView tipoDemonstrativoView, DemonstrativoContabilFilter filter) {
		final FormulaDataSet dataSetMes = DataSetFactoryCore.createFactory(DemonstrativoExtractorFactory.createExtractorMes()).createDataSet(tipoDemonstrativoView);
		final FormulaDataSet dataSetTotal = DataSetFactoryCore.createFactory(DemonstrativoExtractorFactory.createExtractorAno()).createDataSet(tipoDemonstrativoView);
		final FormulaParser parserMes = new FormulaParser(dataSetMes);
		final FormulaParser parserTotal = new FormulaParser(dataSetTotal);

		final IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();

		for (final DemonstrativoRepView demonstrativoView : tipoDemonstrativoView.getDemonstrativos()) {
			final DemonstrativoRepViewMesTotal demonstrativoMesTotal = (DemonstrativoRepViewMesTotal) demonstrativoView;
			if (demonstrativoMesTotal.getTxFormula() != null) {
				final IndexedValue valueMes = parserMes.parseValue(demonstrativoMesTotal.getTxFormula());
				final IndexedValue valueTotal = parserTotal.parseValue(demonstrativoMesTotal.getTxFormula());
				demonstrativoMesTotal.setFormulaValues(valueMes.toDouble(indiceFiltro), valueTotal.toDouble(indiceFiltro));
			}
		}
	}

	/**
	 * Example: a row with month value -250 and a reference month value of 1000 gives -0.25 at four
	 * decimals, then 25.00 after abs and multiplying by 100. The sign is dropped, so negative rows
	 * show positive percentages.
	 */
	private void calculaPercentuais(DemonstrativoContabilFilter bean, List<DemonstrativoRepViewMesTotal> list) {
		DemonstrativoRepViewMesTotal contaReferencia = null;

		//so calcula os percentuais se escolheu uma referencia
		if (bean.getDemonstrativo() != null) {
			contaReferencia = this.getContaReferenciaEscolhida(list, bean.getDemonstrativo());
		}

		// A missing, null or zero reference month value skips all percentages, month and period
		// alike; the period ratio only needs both period values to be non-null.
		if (contaReferencia != null && contaReferencia.getValorMes() != null && contaReferencia.getValorMes() != 0) {
			for (final DemonstrativoRepViewMesTotal view : list) {
				if (view.getValorMes() != null) {
					final Double pePeriodo = DecimalUtil.dividir(view.getValorMes(), contaReferencia.getValorMes(), 4);
					view.setPeValorPeriodo(DecimalUtil.multiplicar(Math.abs(pePeriodo), 100, 2));
				}
				if (view.getValorTotal() != null && contaReferencia.getValorTotal() != null) {
					final Double peAnual = DecimalUtil.dividir(view.getValorTotal(), contaReferencia.getValorTotal(), 4);
					view.setPeValorAnual(DecimalUtil.multiplicar(Math.abs(peAnual), 100, 2));
				}
			}
		}
	}

	/**
	 * Returns the first row whose id equals the chosen statement's id, or null if none matches;
	 * each row's id must be non-null for equals to be called.
	 */
	private DemonstrativoRepViewMesTotal getContaReferenciaEscolhida(List<DemonstrativoRepViewMesTotal> list, Demonstrativo demonstrativo) {
		for (final DemonstrativoRepViewMesTotal view : list) {
			if (view.getIdDemonstrativo().equals(demonstrativo.getIdDemonstrativo())) {
				return view;
			}
		}
		return null;
	}

	private void setValores(List<DemonstrativoRepViewMesTotal> list, DemonstrativoContabilFilter filter) {
		for (final DemonstrativoRepViewMesTotal view : list) {
			this.createDemonstrativosValueRepView(view, filter);
		}
	}

	/**
	 * Entries are fetched by row id, including synthetic accounts per the DAO method, and split
	 * into a period value and a month value.
	 */
	private void createDemonstrativosValueRepView(DemonstrativoRepViewMesTotal demonstrativo, DemonstrativoContabilFilter filter) {
		//se tiver formula nao busca lancamentos, o valor vem do calculo da formula.
		if (StringUtils.isNotEmpty(demonstrativo.getTxFormula())) {
			return;
		}

		final List<DemonstrativoContaContabilRepView> lancamentosContas = this.demonstrativoReportDAO.getDemonstrativoComSinteticasValueRepView(demonstrativo.getIdDemonstrativo(), filter);

		final DemonstrativoValueRepView demonstrativoTotal = this.createDemonstrativosValueTotal(lancamentosContas, filter);
		final DemonstrativoValueRepView demonstrativoMes = this.createDemonstrativosValueMes(lancamentosContas, filter);

		// A null result means no entries at all for the period value, or none in the final month
		// for the month value, so that list stays unchanged.
		if (demonstrativoTotal != null) {
			demonstrativo.getDemonstrativosValueTotal().add(demonstrativoTotal);
		}
		if (demonstrativoMes != null) {
			demonstrativo.getDemonstrativosValueMes().add(demonstrativoMes);
		}
	}

	/**
	 * Returns null for an empty list. The first account creates the value and provides its index
	 * value; every account's debit or credit value is then passed to setSumValor in list order.
	 */
	private DemonstrativoValueRepView createDemonstrativosValueTotal(List<DemonstrativoContaContabilRepView> contas, DemonstrativoContabilFilter filter) {
		DemonstrativoValueRepView demonstrativoNew = null;

		for (final DemonstrativoContaContabilRepView conta : contas) {
			if (demonstrativoNew == null) {
				demonstrativoNew = this.createDemonstrativoValue(conta);
			}

			demonstrativoNew.setSumValor(conta.getValorTpDevedorCredor());
		}

		return demonstrativoNew;
	}

	private DemonstrativoValueRepView createDemonstrativosValueMes(List<DemonstrativoContaContabilRepView> contas, DemonstrativoContabilFilter filter) {
		DemonstrativoValueRepView demonstrativoNew = null;

		for (final DemonstrativoContaContabilRepView conta : contas) {

			// Only entries in the same month and year as the filter's final date count; an entry
			// from that month of the previous year is ignored.
			final Boolean monthYearEquals = DateUtils.monthYearEquals(conta.getDtLancamento(), filter.getDtFinal());

			if (demonstrativoNew == null && monthYearEquals) {
				demonstrativoNew = this.createDemonstrativoValue(conta);
			}
			if (monthYearEquals) {
				demonstrativoNew.setSumValor(conta.getValorTpDevedorCredor());
			}
		}

		return demonstrativoNew;
	}

	/**
	 * Loads the index parameter onto the given account as a side effect, which happens only for
	 * the account that opens each value.
	 */
	private DemonstrativoValueRepView createDemonstrativoValue(DemonstrativoContaContabilRepView conta) {
		conta.setParametroIndexador(this.parametroIndexadorBO.get(conta.getIdParametroIndexador()));

		final DemonstrativoValueRepView value = new DemonstrativoValueRepView();
		value.setVlIndiceEconomico(conta.getVlIndiceEconomico());
		return value;
	}

	/**
	 * Stops at the first row that reports a value; an empty list gives false.
	 */
	private boolean existsValue(List<DemonstrativoRepViewMesTotal> list) {
		for (final DemonstrativoRepViewMesTotal demonstrativoContabilRepView : list) {
			if (demonstrativoContabilRepView.hasValue()) {
				return true;
			}
		}
		return false;
	}


	public List<DemonstrativoRepViewMesTotal> reportManager(DemonstrativoContabilFilter filter) {
		return null;
	}
}
