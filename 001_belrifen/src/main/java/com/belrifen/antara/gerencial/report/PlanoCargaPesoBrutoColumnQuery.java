/*
 * Fills a management-report column with gross weight per adjusted order-closing date for one
 * company and period. Each load-plan tacho item that is tied to a closing item adds
 * quantidadeGerencial × (1 + qtQuilosRecorte / qtQuilosLiquido). Only closings with situation 'N'
 * and items with positive net kilos count. appendWhere adds optional range filters taken from the
 * column parameters before the grouping clause is appended.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class PlanoCargaPesoBrutoColumnQuery implements ColumnQuery {

	private final DaoManager dao;

	public PlanoCargaPesoBrutoColumnQuery(DaoManager dao) {
		this.dao = dao;
	}

	public void fillColumn(final Empresa empresa, final Interval periodo, final ManagementColumn column) {

		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuilder hql = new StringBuilder();
		hql.append("select enop.dtAjustada as dtEncerramentoOp ");
		// Worked example: with 10 trimmed kilos, 100 net kilos and a managerial quantity of 500,
		// the row adds (10 / 100) × 500 + 500 = 550.
		hql.append("       ,sum((((pcip.qtQuilosRecorte / pcip.qtQuilosLiquido) * ieop.quantidadeGerencial) + ieop.quantidadeGerencial)) as pesoBruto ");
		hql.append("from PlanoCargaItemProdutoTacho pcipt ");
		hql.append("inner join pcipt.planoCargaItemProduto pcip ");
		hql.append("inner join pcip.planoCargaItem plci ");
		hql.append("inner join plci.ordemProducao as orpr ");
		// Skin state, base animal and article are left joins, so orders lacking them still count
		// unless a filter on that alias is given; a comparison against a missing value then
		// removes the row.
		hql.append(" left join orpr.estadoPeleFinal as espe ");
		hql.append(" left join orpr.animalBase as anba ");
		hql.append(" left join orpr.artigo as arti ");
		hql.append("inner join pcipt.itemEncerramentoOP ieop ");
		hql.append("inner join ieop.encerramentoOP as enop ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("where enop.dmSituacao = 'N'  ");
		// Keeping net kilos above zero keeps the ratio in the sum defined.
		hql.append("and pcip.qtQuilosLiquido > 0 ");
		hql.append("and enop.dtAjustada between :dtPeriodoInicial and :dtPeriodoFinal ");

		parameters.put("dtPeriodoInicial", periodo.getStart().toLocalDate());
		parameters.put("dtPeriodoFinal", periodo.getEnd().toLocalDate());

		hql.append("and empr.cdEmpresa = :cdEmpresa ");

		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		// Must run after the fixed conditions and before group by, because each filter is appended
		// as another "and" clause.
		appendWhere(hql, column);

		hql.append("group by enop.dtAjustada ");

		List<Object[]> result = dao.namedQuery(hql.toString(), parameters);

		// Each row holds the adjusted closing date and its gross weight, cast to Double; dates
		// with no qualifying items are not set.
		for (Object[] row : result) {
			column.setValue((LocalDate) row[0], new DoubleValue((Double) row[1]));
		}

	}

	/**
	 * Applies up to five optional range filters, each skipped when its parameter is blank. Each
	 * filter is rendered by its own HQLRangeParser on the given property path.
	 */
	private void appendWhere(StringBuilder s, final ManagementColumn column) {
		HQLRangeParser parser = null;

		String parameter = column.getDataFor("Parameter-DC-Estado-Pele");
		if (StringUtils.isNotBlank(parameter)) {
			parser = new HQLRangeParser();
			parser.parse("espe.cdDetalheCaracteristica", parameter, false);
			s.append("and " + parser.hql());
		}

		parameter = column.getDataFor("Parameter-DC-Animal-Base");
		if (StringUtils.isNotBlank(parameter)) {
			parser = new HQLRangeParser();
			parser.parse("anba.cdDetalheCaracteristica", parameter, false);
			s.append("and " + parser.hql());
		}

		parameter = column.getDataFor("Parameter-DC-Artigo");
		if (StringUtils.isNotBlank(parameter)) {
			parser = new HQLRangeParser();
			parser.parse("arti.cdDetalheCaracteristica", parameter, false);
			s.append("and " + parser.hql());
		}

		// This parameter targets the same article code as "Parameter-DC-Artigo", so when both are
		// given a row must satisfy both ranges.
		parameter = column.getDataFor("Parameter-DC-Artigo-Pla-Carga");
		if (StringUtils.isNotBlank(parameter)) {
			parser = new HQLRangeParser();
			parser.parse("arti.cdDetalheCaracteristica", parameter, false);
			s.append("and " + parser.hql());
		}

		parameter = column.getDataFor("Parameter-Tipo-Ordem-Producao");
		if (StringUtils.isNotBlank(parameter)) {
			parser = new HQLRangeParser();
			// The property path reaches the order type code through orpr directly rather than
			// through a declared join alias.
			parser.parse("orpr.tipoOrdemProducao.cdTipoOrdemProducao", parameter, false);
			s.append("and " + parser.hql());
		}

	}

}
