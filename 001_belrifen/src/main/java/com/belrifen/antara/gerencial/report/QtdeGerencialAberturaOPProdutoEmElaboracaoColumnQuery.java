/*
 * Fills a management report column with the managerial quantity recorded on each production-order
 * opening, summed per opening date. A single HQL query produces the totals, which are written
 * straight into the column. Unlike the item-level queries, it reads AberturaOP.qtGerencial, does
 * no unit grouping or conversion, and needs only a DaoManager. Its own getData reads parameters
 * directly from the column.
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

public class QtdeGerencialAberturaOPProdutoEmElaboracaoColumnQuery implements ColumnQuery {

	private final DaoManager dao;

	public QtdeGerencialAberturaOPProdutoEmElaboracaoColumnQuery(final DaoManager dao) {
		this.dao = dao;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void fillColumn(final Empresa empresa, final Interval periodo, final ManagementColumn column) {
		final String cdsTipoOrdemProducao = getData(column, "Parameter-Tipo-Ordem-Producao");
		final String cdsTipoOrdemProducaoAbertura = getData(column, "Parameter-Tipo-OP-Abertura");

		final StringBuffer hql = new StringBuffer();
		hql.append("select abop.dtAberturaOp ");
		hql.append("      ,sum(abop.qtGerencial) ");
		hql.append("from AberturaOP as abop ");
		hql.append("inner join abop.ordemProducao as orpr ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		// 1=1 lets both optional order-type filters be appended with a leading "and".
		hql.append("where 1 = 1  ");
		hql.append("and empr.cdEmpresa = :cdEmpresa  ");
		hql.append("and abop.dtAberturaOp between :dtPeriodoInicial and :dtPeriodoFinal ");
		hql.append("and abop.dmSituacao = 'N' ");
		if (StringUtils.isNotBlank(cdsTipoOrdemProducao)) {
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", cdsTipoOrdemProducao, false);
			hql.append("and " + parser.hql());
		}
		// Both filters constrain the same field and are combined with "and", so when both are set
		// an order type must satisfy both ranges.
		if (StringUtils.isNotBlank(cdsTipoOrdemProducaoAbertura)) {
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", cdsTipoOrdemProducaoAbertura, false);
			hql.append("and " + parser.hql());
		}
		// With a single grouping key, each date yields one row and is set on the column once.
		hql.append("group by abop.dtAberturaOp ");

		final Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("dtPeriodoInicial", periodo.getStart().toLocalDate());
		parameters.put("dtPeriodoFinal", periodo.getEnd().toLocalDate());
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		final List<Object[]> result = dao.namedQuery(hql.toString(), parameters);

		for (final Object[] row : result) {
			// row[0] is the opening date and row[1] is the summed qtGerencial, following the
			// select order.
			column.setValue((LocalDate) row[0], new DoubleValue((Double) row[1]));
		}
	}

	private String getData(final ManagementColumn column, final String parameterName) {
		return column.getDataFor(parameterName);
	}

}
