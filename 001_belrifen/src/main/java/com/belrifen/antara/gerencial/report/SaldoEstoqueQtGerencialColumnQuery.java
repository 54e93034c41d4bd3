/*
 * Computes a daily running stock balance in one chosen unit of measure and writes it into a
 * management report column. fillColumn hands the column to process. process reads the location
 * codes and the presentation unit from the column, then runs three HQL queries through the
 * DaoManager: the balance before the period, daily entries and daily exits. Each row is converted
 * into the presentation unit with FatorConversaoBO, and the rows are summed per date. It then
 * walks the days from start to end carrying the balance forward, so each day's value is the
 * previous value plus that day's entries minus its exits. All three queries share the same
 * product, situation, company, unit and optional location filters.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class SaldoEstoqueQtGerencialColumnQuery extends ColumnQueryUtil implements ColumnQuery {

	private final DaoManager dao;
	/**
	 * Resolves the column's location codes into analytic locations; it is called once per query
	 * when codes are given, so up to three times per fill.
	 */
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;
	private FatorConversaoBO fatorConversaoBO;

	public SaldoEstoqueQtGerencialColumnQuery(DaoManager dao, LocalizacaoEstoqueBO localizacaoEstoqueBO, FatorConversaoBO fatorConversaoBO) {
		this.dao = dao;
		this.localizacaoEstoqueBO = localizacaoEstoqueBO;
		this.fatorConversaoBO = fatorConversaoBO;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {

		// Each row holds a LocalDate at index 0 and the balance at index 1, as hashToList turns
		// them out of the map that process builds; one value is set per day.
		List<Object[]> result = process(empresa, periodo, column);
		for (Object[] row : result) {
			column.setValue((LocalDate) row[0], new DoubleValue((Double) row[1]));
		}
	}

	private List<Object[]> process(Empresa empresa, Interval periodo, ManagementColumn column) {
		// Blank location codes turn off the location filter in all three queries. The unit
		// parameter must parse as an integer, or parseInt throws NumberFormatException.
		String cdsLocalizacaoEstoque = getData(column, "Parameter-Localizacao-Estoque");
		Integer idUnidadeMedidaApresentacao = Integer.parseInt(getData(column, "Unidade-Medida-Apresentacao"));
		List<UnidadeMedida> unidadesGerenciaisConversiveis = fatorConversaoBO.getUnmePossivelConverter(idUnidadeMedidaApresentacao);
		// The presentation unit itself is appended to the convertible units so the queries also
		// return products already kept in that unit. After this the list is never empty, so
		// getIdsUnMedidas always yields at least one id.
		UnidadeMedida unMe = new UnidadeMedida();
		unMe.setIdUnidadeMedida(idUnidadeMedidaApresentacao);
		unidadesGerenciaisConversiveis.add(unMe);
		List<SaldoEstoqueQueryView> listSaldoInicial = querySaldoInicial(empresa, periodo, cdsLocalizacaoEstoque, unidadesGerenciaisConversiveis,
				idUnidadeMedidaApresentacao);
		List<SaldoEstoqueQueryView> listEntradas = queryExpedienteDiario(empresa, periodo, cdsLocalizacaoEstoque, unidadesGerenciaisConversiveis);
		List<SaldoEstoqueQueryView> listSaidas = queryAberturaOPDiario(empresa, periodo, cdsLocalizacaoEstoque, unidadesGerenciaisConversiveis);

		// Conversion happens before grouping so rows in different units for the same day can be
		// summed as one number; rows already in the presentation unit are left as they are.
		converteParaUnidadeApresentacao(listSaldoInicial, idUnidadeMedidaApresentacao);
		converteParaUnidadeApresentacao(listEntradas, idUnidadeMedidaApresentacao);
		converteParaUnidadeApresentacao(listSaidas, idUnidadeMedidaApresentacao);

		HashMap<LocalDate, Double> saldoInicialAgrupado = agrupaNasDatas(listSaldoInicial);
		HashMap<LocalDate, Double> entradasAgrupadas = agrupaNasDatas(listEntradas);
		HashMap<LocalDate, Double> saidasAgrupadas = agrupaNasDatas(listSaidas);
		HashMap<LocalDate, Double> hashResult = initializeHash(periodo);
		LocalDate dataInicial = periodo.getStart().toLocalDate();
		LocalDate dataFinal = periodo.getEnd().toLocalDate();
		// Never null: querySaldoInicial stamps every row with the start date and adds a zero row
		// when nothing matches.
		Double saldo = saldoInicialAgrupado.get(dataInicial);
		LocalDate dataAtual = dataInicial;
		// The loop covers every day before the end date, and the end date is handled after it, so
		// both ends are included. With an opening of 10, entries of 5 on day 1 and 2 on day 3, and
		// exits of 4 on day 2 over a three-day period: day 1 gives 15, day 2 gives 11, and the
		// step after the loop gives 13 for day 3.
		while (dataAtual.isBefore(dataFinal)) {
			Double qtEntrada = getValue(entradasAgrupadas, dataAtual);
			Double qtSaida = getValue(saidasAgrupadas, dataAtual);
			saldo = saldo + (qtEntrada - qtSaida);
			hashResult.put(dataAtual, saldo);
			dataAtual = dataAtual.plusDays(1);
		}
		// When the loop ends, dataAtual equals dataFinal, so this stores the end date's balance.
		// If the start date were after the end date, the loop would not run and this value,
		// including the end date's movements, would be stored under the start date.
		Double qtEntrada = getValue(entradasAgrupadas, dataFinal);
		Double qtSaida = getValue(saidasAgrupadas, dataFinal);
		saldo = saldo + (qtEntrada - qtSaida);
		hashResult.put(dataAtual, saldo);
		return hashToList(hashResult);
	}

	/**
	 * Sums quantities per dtSaldo regardless of unit, so it must run after conversion; for
	 * example, two rows for the same day of 3 and 4.5 give one entry of 7.5.
	 */
	private HashMap<LocalDate, Double> agrupaNasDatas(List<SaldoEstoqueQueryView> original) {
		HashMap<LocalDate, Double> map = new HashMap<LocalDate, Double>();
		for (SaldoEstoqueQueryView row : original) {
			Double qtdeFound = map.get(row.getDtSaldo());
			if (null == qtdeFound) {
				map.put(row.getDtSaldo(), row.getQuantidade());
			} else {
				qtdeFound += row.getQuantidade();
				map.put(row.getDtSaldo(), qtdeFound);

			}
		}
		return map;
	}

	/**
	 * Mutates the rows in place, setting both the converted quantity and the new unit id so a row
	 * already handled matches the presentation unit and is skipped on a later pass.
	 */
	private void converteParaUnidadeApresentacao(List<SaldoEstoqueQueryView> dados, Integer idUnidadeMedidaApresentacao) {
		for (SaldoEstoqueQueryView row : dados) {
			if (!idUnidadeMedidaApresentacao.equals(row.getIdUnidadeMedida())) {
				Double convertido = fatorConversaoBO.converteValores(row.getIdUnidadeMedida(), idUnidadeMedidaApresentacao, row.getQuantidade());
				row.setQuantidade(convertido);
				row.setIdUnidadeMedida(idUnidadeMedidaApresentacao);

			}
		}
	}

	/**
	 * Joins the ids with a trailing comma, so ids 3 and 7 become "3,7,"; this string form is what
	 * HQLUtil.hugeInHQL receives for the unit filter.
	 */
	private String getIdsUnMedidas(List<UnidadeMedida> unMedidasConversiveis) {
		String unMed = "";
		for (UnidadeMedida unidadeMedida : unMedidasConversiveis) {
			unMed += unidadeMedida.getIdUnidadeMedida() + ",";

		}

		return unMed;
	}

	/**
	 * Returns per-unit balances of all movements before the period start, each stamped with the
	 * start date so they all group under one key.
	 */
	private List<SaldoEstoqueQueryView> querySaldoInicial(Empresa empresa, Interval periodo, String idsLocalizacaoEstoque, List<UnidadeMedida> unMedidasConversiveis,
			Integer idUnidadeMedidaFiltro) {
		StringBuffer hql = new StringBuffer();
		// Entries count positive and exits negative only when dmAtualizaQtde is 'S'. Any other
		// dmMovimento leaves the inner CASE null, which SQL sum skips.
		hql.append(" select sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t   THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("\t   END) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t   END) as quantidade ");
		hql.append(" , unmger.idUnidadeMedida as idUnidadeMedida ");
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.empresa as empr ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join moes.produto as prod ");
		hql.append(" left  join prod.unidadeMedidaGerencial as unmger ");
		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append(" and prod.dmCategoriaProduto = 'C' ");
		hql.append(" and prod.dmControlaEstoque = 'S' ");
		// Strictly before the start date, so movements on the start date are counted only by the
		// daily entry and exit queries.
		hql.append(" and moes.dtMovimento < :dtInicial ");
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");

		StringBuffer unidadeMedidaHql = new StringBuffer();
		// Restricts unmger.idUnidadeMedida to the convertible ids through the clause
		// HQLUtil.hugeInHQL appends to the buffer.
		HQLUtil.hugeInHQL(getIdsUnMedidas(unMedidasConversiveis), "unmger.idUnidadeMedida", unidadeMedidaHql);
		hql.append(unidadeMedidaHql.toString());

		// Location codes are expanded into the company's analytic locations and filtered by their
		// ids; the same block repeats in the two daily queries.
		if (StringUtils.isNotBlank(idsLocalizacaoEstoque)) {
			StringBuffer localizacaoHql = new StringBuffer();

			List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO
					.getLocalizacoesEstoquesAnaliticasPeloCdsLocalizacoesEstoques(idsLocalizacaoEstoque, empresa);

			List<Integer> idsLocalizacoes = localizacoesEstoquesAnaliticas.stream().map(LocalizacaoEstoque::getIdLocalizacaoEstoque)
					.collect(Collectors.toList());
			HQLUtil.hugeInHQL(idsLocalizacoes, "loes.idLocalizacaoEstoque", localizacaoHql);

			hql.append(localizacaoHql.toString());
		}
		// Grouped by unit only, so there is one row per unit and no date; the date is set on the
		// rows below.
		hql.append(" group by unmger.idUnidadeMedida ");

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("dtInicial", periodo.getStart().toLocalDate());
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		List<SaldoEstoqueQueryView> result = dao.namedQuery(SaldoEstoqueQueryView.class, hql.toString(), parameters);
		for (SaldoEstoqueQueryView saldoEstoqueQueryView : result) {
			saldoEstoqueQueryView.setDtSaldo(periodo.getStart().toLocalDate());
		}
		// Without this zero row, the opening balance lookup in process would return null and
		// unboxing it in the running sum would throw NullPointerException. Its unit is the
		// presentation unit, so conversion leaves it untouched.
		if (result.isEmpty()) {
			SaldoEstoqueQueryView one = new SaldoEstoqueQueryView();
			one.setDtSaldo(periodo.getStart().toLocalDate());
			one.setQuantidade(0D);
			one.setIdUnidadeMedida(idUnidadeMedidaFiltro);
			result.add(one);
		}
		return result;
	}

	/**
	 * Returns summed entry quantities per movement date and unit, for dates from the period start
	 * through its end date inclusive.
	 */
	private List<SaldoEstoqueQueryView> queryExpedienteDiario(Empresa empresa, Interval periodo, String cdsLocalizacaoEstoque,
			List<UnidadeMedida> unMedidasConversiveis) {
		StringBuilder hql = new StringBuilder();
		hql.append(" select moes.dtMovimento as dtSaldo ");
		hql.append(" ,  sum(moes.qtMovimentoGer) as quantidade ");
		hql.append(" , unmger.idUnidadeMedida as idUnidadeMedida ");
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.empresa as empr ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join moes.produto as prod ");
		hql.append(" left  join prod.unidadeMedidaGerencial as unmger ");
		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append(" and prod.dmCategoriaProduto = 'C' ");
		hql.append(" and prod.dmControlaEstoque = 'S' ");
		hql.append(" and moes.dmAtualizaQtde = 'S' ");
		hql.append(" and moes.dmMovimento = 'E' ");
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");

		// between includes both bounds, matching the loop in process that also includes the end
		// date.
		hql.append(" and moes.dtMovimento between :dtPeriodoInicial and :dtPeriodoFinal ");

		StringBuffer unidadeMedidaHql = new StringBuffer();
		HQLUtil.hugeInHQL(getIdsUnMedidas(unMedidasConversiveis), "unmger.idUnidadeMedida", unidadeMedidaHql);
		hql.append(unidadeMedidaHql.toString());

		if (StringUtils.isNotBlank(cdsLocalizacaoEstoque)) {
			StringBuffer localizacaoHql = new StringBuffer();
			List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO
					.getLocalizacoesEstoquesAnaliticasPeloCdsLocalizacoesEstoques(cdsLocalizacaoEstoque, empresa);

			List<Integer> idsLocalizacoes = localizacoesEstoquesAnaliticas.stream().map(LocalizacaoEstoque::getIdLocalizacaoEstoque)
					.collect(Collectors.toList());
			HQLUtil.hugeInHQL(idsLocalizacoes, "loes.idLocalizacaoEstoque", localizacaoHql);

			hql.append(localizacaoHql.toString());
		}

		hql.append(" group by moes.dtMovimento, unmger.idUnidadeMedida ");

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("dtPeriodoInicial", periodo.getStart().toLocalDate());
		parameters.put("dtPeriodoFinal", periodo.getEnd().toLocalDate());
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		// The aliases dtSaldo, quantidade and idUnidadeMedida name the SaldoEstoqueQueryView
		// properties each row fills. Days without entries have no row, and process reads them
		// through getValue.
		List<SaldoEstoqueQueryView> result = dao.namedQuery(SaldoEstoqueQueryView.class, hql.toString(), parameters);
		return result;
	}

	/**
	 * Same shape as queryExpedienteDiario but for exits (dmMovimento 'S'). Quantities come back
	 * positive, and process subtracts them.
	 */
	private List<SaldoEstoqueQueryView> queryAberturaOPDiario(Empresa empresa, Interval periodo, String cdsLocalizacaoEstoque,
			List<UnidadeMedida> unMedidasConversiveis) {
		StringBuffer hql = new StringBuffer();
		hql.append(" select moes.dtMovimento as dtSaldo  ");
		hql.append(" ,sum(moes.qtMovimentoGer) as quantidade ");
		hql.append(" , unmger.idUnidadeMedida as idUnidadeMedida ");
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join moes.empresa as empr ");
		hql.append(" inner join moes.produto as prod ");
		hql.append(" left  join prod.unidadeMedidaGerencial as unmger ");
		hql.append(" where moes.dmSituacao = 'N'  ");
		hql.append(" and prod.dmCategoriaProduto = 'C' ");
		hql.append(" and prod.dmControlaEstoque = 'S' ");
		hql.append(" and moes.dmMovimento = 'S' ");
		hql.append(" and moes.dmAtualizaQtde = 'S' ");
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");

		// Same inclusive range as the entries query, so each day's entries and exits cover the
		// same days.
		hql.append(" and moes.dtMovimento between :dtPeriodoInicial and :dtPeriodoFinal ");

		StringBuffer unidadeMedidaHql = new StringBuffer();
		HQLUtil.hugeInHQL(getIdsUnMedidas(unMedidasConversiveis), "unmger.idUnidadeMedida", unidadeMedidaHql);
		hql.append(unidadeMedidaHql.toString());

		if (StringUtils.isNotBlank(cdsLocalizacaoEstoque)) {
			StringBuffer localizacaoHql = new StringBuffer();

			List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO
					.getLocalizacoesEstoquesAnaliticasPeloCdsLocalizacoesEstoques(cdsLocalizacaoEstoque, empresa);

			List<Integer> idsLocalizacoes = localizacoesEstoquesAnaliticas.stream().map(LocalizacaoEstoque::getIdLocalizacaoEstoque)
					.collect(Collectors.toList());
			HQLUtil.hugeInHQL(idsLocalizacoes, "loes.idLocalizacaoEstoque", localizacaoHql);

			hql.append(localizacaoHql.toString());
		}
		hql.append(" group by moes.dtMovimento, unmger.idUnidadeMedida ");

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("dtPeriodoInicial", periodo.getStart().toLocalDate());
		parameters.put("dtPeriodoFinal", periodo.getEnd().toLocalDate());
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		List<SaldoEstoqueQueryView> result = dao.namedQuery(SaldoEstoqueQueryView.class, hql.toString(), parameters);
		return result;
	}

}
