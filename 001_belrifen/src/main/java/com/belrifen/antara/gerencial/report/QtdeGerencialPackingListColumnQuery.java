/*
 * Sums the managerial quantity of packing-list volumes for each issue date and writes each daily
 * total into a report column. fillColumn builds an HQL query that joins each volume to its item,
 * packing list and company. It binds the period's start and end dates and the company code, runs
 * the query through the DAO and stores one DoubleValue per returned date.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class QtdeGerencialPackingListColumnQuery implements ColumnQuery
{
	private final DaoManager dao;
	
	public QtdeGerencialPackingListColumnQuery(DaoManager dao)
	{
		super();
		this.dao = dao;
	}
	
	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column)
	{	
		StringBuffer hql = new StringBuffer();
		hql.append("select roma.dtEmissao ");
		hql.append(", sum( rovo.qtGerencial ) ");
		hql.append("from RomaneioVolume as rovo ");
		hql.append("inner join rovo.romaneioItem as roit ");
		hql.append("inner join roit.romaneio as roma ");
		hql.append("inner join roma.empresa as empr ");
		hql.append("where 1=1 ");
		hql.append("and roma.dmCategoriaRomaneio = 'R' ");
		hql.append("and roma.dmEfetivado = 'S' ");
		// A Joda Interval's end is exclusive, but between includes both bounds, so packing lists
		// issued on the end date are counted.
		hql.append("and roma.dtEmissao between :dtPeriodoInicial and :dtPeriodoFinal ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		hql.append("group by roma.dtEmissao ");
		
		Map< String, Object > parameters = new HashMap<>();
		parameters.put("dtPeriodoInicial", periodo.getStart().toLocalDate());
		parameters.put("dtPeriodoFinal", periodo.getEnd().toLocalDate());
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		
		List< Object[] > result = dao.namedQuery(hql.toString(), parameters);
		
		for (Object[] row : result)
		{
			// Each row is [date, sum], and the sum is cast to Double. A date with no matching
			// volumes returns no row, so setValue is not called for it.
			column.setValue((LocalDate)row[0], new DoubleValue( (Double)row[1]) );
		}
	}
}
