/*
 * Fills a management-report column with the summed real weight of production orders per opening
 * date for one company and period. Only openings with situation 'N' count, optionally narrowed to
 * the order types in the "Parameter-Tipo-Ordem-Producao" range. fillColumn builds the HQL, binds
 * the company code and the dates, and writes one value per returned date.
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

public class PesoRealOrdemProducaoColumnQuery implements ColumnQuery {

	private final DaoManager dao;

	public PesoRealOrdemProducaoColumnQuery(DaoManager dao) {
		this.dao = dao;
	}

	/**
	 * The period bounds become local dates, and between includes both ends, so openings on the
	 * last day of the period are counted.
	 */
	public void fillColumn(final Empresa empresa, final Interval periodo, final ManagementColumn column) {
		String cdsTipoOrdemProducao = getData(column, "Parameter-Tipo-Ordem-Producao");

		StringBuffer hql = new StringBuffer();
		hql.append("select abop.dtAberturaOp ");
		hql.append("      ,sum(orpr.vlPesoReal) ");
		hql.append("from ItemAberturaOP as iaop ");
		hql.append("inner join iaop.aberturaOP  as abop ");
		hql.append("inner join abop.ordemProducao as orpr ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("where 1 = 1  ");
		hql.append("and empr.cdEmpresa = :cdEmpresa  "); 
		hql.append("and abop.dtAberturaOp between :dtPeriodoInicial and :dtPeriodoFinal ");
		hql.append("and abop.dmSituacao = 'N' ");
		// Count each opening's order once, on its first item row only.
		hql.append("and not exists (select iao2 from ItemAberturaOP as iao2 where iao2.aberturaOP = iaop.aberturaOP and iao2.id < iaop.id) ");
		// A blank range adds no condition; otherwise HQLRangeParser renders the range text as a
		// condition on the order type code.
		if (StringUtils.isNotBlank(cdsTipoOrdemProducao)) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", cdsTipoOrdemProducao, false);
			hql.append("and " + parser.hql());
		}
		hql.append("group by abop.dtAberturaOp ");

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("dtPeriodoInicial", periodo.getStart().toLocalDate());
		parameters.put("dtPeriodoFinal", periodo.getEnd().toLocalDate());
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		List<Object[]> result = dao.namedQuery(hql.toString(), parameters);

		// Each row holds the opening date and its summed weight, which must come back as a Double
		// for the cast; dates without openings are left unset.
		for (Object[] row : result) {
			column.setValue((LocalDate) row[0], new DoubleValue((Double) row[1]));
		}

	}

	private String getData(final ManagementColumn column, String parameterName) {
		return column.getDataFor(parameterName);
	}

}
