/*
 * Fills a report column with the summed real weight of production orders, one sum per opening
 * date, for one company over a period. fillColumn builds an HQL query, narrows it to the
 * production order types in the column's "Parameter-Tipo-Ordem-Producao" setting when that setting
 * is not blank, and runs it through the DaoManager. Each returned date and sum is stored into the
 * column as a DoubleValue.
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

public class VlPesoRealEntradaColumnQuery implements ColumnQuery {

	private final DaoManager dao;

	public VlPesoRealEntradaColumnQuery(final DaoManager dao) {
		this.dao = dao;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void fillColumn(Empresa empresa, Interval periodo,
			ManagementColumn column) {
		String idsTipoOrdemProducao = getData(column,
				"Parameter-Tipo-Ordem-Producao");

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
		// Both bounds are the interval's start and end dates, and between includes both of them.
		hql.append("and abop.dtAberturaOp between :dtPeriodoInicial and :dtPeriodoFinal ");
		hql.append("and abop.dmSituacao = 'N' ");
		// Keeps only the lowest-id item of each opening, so an opening with several items adds its
		// order's weight once rather than once per item.
		hql.append("and iaop.id = (select min(iaop2.id) from ItemAberturaOP as iaop2 where iaop2.aberturaOP = abop) ");
		
		if(StringUtils.isNotBlank(idsTipoOrdemProducao)){
			HQLRangeParser parser = new HQLRangeParser();
			// The type id range text is turned into an HQL condition by HQLRangeParser and
			// appended after the fixed filters, before the group by.
			parser.parse("tiop.idTipoOrdemProducao",idsTipoOrdemProducao, true);
			hql.append("and "+ parser.hql()); 
		}

		hql.append("group by abop.dtAberturaOp ");

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("dtPeriodoInicial", periodo.getStart().toLocalDate());
		parameters.put("dtPeriodoFinal", periodo.getEnd().toLocalDate());
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		List<Object[]> result = dao.namedQuery(hql.toString(), parameters);

		// Dates without matching orders are not set at all, so the column keeps whatever it held
		// for them.
		for (final Object[] row : result) {
			column.setValue((LocalDate) row[0], new DoubleValue((Double) row[1]));
		}
	}

	private String getData(ManagementColumn column, String parameterName) {
		return column.getDataFor(parameterName);
	}

}
