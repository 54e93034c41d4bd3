/*
 * Sums the principal quantity recorded on each production-order opening per opening date and
 * writes each daily total into the column, with no unit conversion. fillColumn adds optional
 * production-order-type filters from the column data to a fixed query. It binds the company and
 * the period in a map and reads each result row by casting its two fields directly.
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

public class QtdePrincipalAberturaOPProdutoEmElaboracaoColumnQuery implements ColumnQuery
{
	private final DaoManager dao;

	public QtdePrincipalAberturaOPProdutoEmElaboracaoColumnQuery(DaoManager dao)
	{
		super();

		this.dao = dao;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column)
	{
		String cdsTipoOrdemProducao = getData(column, "Parameter-Tipo-Ordem-Producao");
		String cdsTipoOrdemProducaoAbertura = getData(column, "Parameter-Tipo-OP-Abertura");

		StringBuffer hql = new StringBuffer();
		hql.append("select abop.dtAberturaOp ");
		hql.append("      ,sum(abop.qtPrincipal) ");
		hql.append("from AberturaOP as abop ");
		hql.append("inner join abop.ordemProducao as orpr ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("where 1 = 1  ");
		hql.append("and empr.cdEmpresa = :cdEmpresa  ");
		hql.append("and abop.dtAberturaOp between :dtPeriodoInicial and :dtPeriodoFinal ");
		hql.append("and abop.dmSituacao = 'N' ");

		HQLRangeParser parser;

		// Both type lists target tiop.cdTipoOrdemProducao, each through its own parser and 'and'.
		// Giving both keeps only codes that match both.
		if ( StringUtils.isNotBlank(cdsTipoOrdemProducao) )
		{
			parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", cdsTipoOrdemProducao, false);
			hql.append("and " + parser.hql());
		}

		if ( StringUtils.isNotBlank(cdsTipoOrdemProducaoAbertura) )
		{
			parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", cdsTipoOrdemProducaoAbertura, false);
			hql.append("and " + parser.hql());
		}

		hql.append("group by abop.dtAberturaOp ");

		Map<String, Object> parameters = new HashMap<>();
		parameters.put("dtPeriodoInicial", periodo.getStart().toLocalDate());
		parameters.put("dtPeriodoFinal", periodo.getEnd().toLocalDate());
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		List< Object[] > result = dao.namedQuery(hql.toString(), parameters);

		for (Object[] row : result)
		{
			// The cast expects the summed quantity as a Long, which is turned into a Double to
			// build the DoubleValue.
			column.setValue((LocalDate) row[0], new DoubleValue(new Double( (Long) row[1])));
		}
	}

	/**
	 * Reads a named entry from the column's data. The callers treat a blank result as no filter.
	 */
	private String getData(ManagementColumn column, String parameterName)
	{
		return column.getDataFor(parameterName);
	}
}
