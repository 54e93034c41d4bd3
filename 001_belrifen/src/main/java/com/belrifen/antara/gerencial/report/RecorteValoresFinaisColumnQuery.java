/*
 * Fills a management column with the total qtRecorteExp of production orders per closing date
 * (dtEncerramento). Only orders of one company with that date inside the period, both ends
 * included, are counted, and orders whose dmSituacao is '2' are skipped. An optional range of
 * production order type codes, taken from the column's data, narrows the orders further. The sum
 * and the date come back through the qtGerencialConvertida and dtEntrada aliases of
 * OrdemProducaoSaldoView. Each row then sets the column value for its date.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.gerencial.domain.OrdemProducaoSaldoView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;

public class RecorteValoresFinaisColumnQuery implements ColumnQuery {

	private final DaoManager dao;

	public RecorteValoresFinaisColumnQuery(DaoManager dao) {
		this.dao = dao;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {

		final String cdsTipoOrdemProducao = getData(column, "Parameter-Tipo-Ordem-Producao");

		HQLBuilder hql = new HQLBuilder();

		hql.append("select sum(orpr.qtRecorteExp) as qtGerencialConvertida ");
		hql.append(", orpr.dtEncerramento as dtEntrada ");
		hql.append("from OrdemProducao orpr ");

		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.empresa as emp ");

		hql.append("where orpr.dmSituacao != '2' ");
		hql.append("and orpr.dtEncerramento >= :dtInicialFilter ", periodo.getStart().toLocalDate());
		hql.append("and orpr.dtEncerramento <= :dtFinalFilter ", periodo.getEnd().toLocalDate());

		hql.append("and emp.cdEmpresa = :cdEmpresaFilter ", empresa.getCdEmpresa());

		// With no type parameter, no type condition is added and orders of every type are counted.
		if (StringUtils.isNotBlank(cdsTipoOrdemProducao)) {
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", cdsTipoOrdemProducao, false);

			hql.append("and " + parser.hql());
		}

		// The sum is taken per closing date, so each date gets a single total.
		hql.append("group by orpr.dtEncerramento ");
		hql.append("order by orpr.dtEncerramento ");

		final List<OrdemProducaoSaldoView> result = dao.namedQuery(OrdemProducaoSaldoView.class, hql.toString(),
			hql.toNamedParameters());

		for (OrdemProducaoSaldoView row : result) {
			column.setValue(row.getDtEntrada(), new DoubleValue(row.getQtGerencialConvertida()));
		}

	}

	/**
	 * Returns whatever getDataFor yields; the caller tests it with isNotBlank, so null and blank
	 * both mean no filter.
	 */
	private String getData(ManagementColumn column, String parameterName) {
		return column.getDataFor(parameterName);
	}
}
