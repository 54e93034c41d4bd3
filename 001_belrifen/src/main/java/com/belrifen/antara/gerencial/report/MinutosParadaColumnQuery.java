/*
 * Fills a report column with per-day sums of absolute minutes from Informe records linked to a
 * stop event, for one company between two date-time bounds derived from the company's
 * ParametroInforme. Optional machine, sector, turn and stop-event codes read from the column are
 * turned into HQL conditions by an HQLRangeParser, each only when its string is not blank. The
 * parser's conditions are appended after the company and date clauses, the query runs through the
 * DaoManager, and each day's total is added onto the column's existing value.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.gerencial.domain.MinutosParadaViewColumnQuery;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

/**
 * Report column source for stop minutes; unlike the operational query it always filters on
 * dtInforme and has no date option.
 */
@SuppressWarnings("serial")
public class MinutosParadaColumnQuery implements ColumnQuery {

	private final DaoManager dao;
	private final ParametroInformeBO parametroInformeBO;
	
	

	public MinutosParadaColumnQuery(DaoManager dao, ParametroInformeBO parametroInformeBO) {
		this.dao = dao;
		this.parametroInformeBO = parametroInformeBO;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {
		// Loaded first because the date bounds below depend on the company's turn start hour.
		ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
		
		String cdsMaquinas = column.getDataFor(ParametersQueryData.MAQUINA);
		String cdsSetores = column.getDataFor(ParametersQueryData.SETOR);
		String cdsTurnos = column.getDataFor(ParametersQueryData.TURNO);
		String cdsEventosParadas = column.getDataFor(ParametersQueryData.EVENTO_PARADA);
		
		Date dtInicial = parametroInforme.getDateInicialFromHrInicioTurnoDia(periodo.getStart().toLocalDate());
		Date dtFinal = parametroInforme.getDateFinalFromHrInicioTurnoDia(periodo.getEnd().toLocalDate());
		
		HQLBuilder hql = new HQLBuilder();
		hql.append("select sum(abs(info.nrMinTrabalhados)) as nrMinTrabalhados ");
		hql.append(",info.dtInforme as dtInforme ");
		hql.append("from Informe as info ");
		hql.append("inner join info.maquina as maqu ");
		hql.append("inner join info.empresa as empr ");
		// An inner join, so only records that have a stop event are counted.
		hql.append("inner join info.eventoParada as evpa ");
		hql.append("inner join info.turno as turn ");
		hql.append("left join info.operacao as oper ");
		hql.append("left join oper.operacoesEmpresas as opem ");
		hql.append("left join opem.operacaoOrigem as setor ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ",empresa.getCdEmpresa());
		
		// Keeps records without an operation, where the left join leaves oper null, while records
		// with an operation still need a link for the same company.
		hql.append("and (opem.empresa = info.empresa or oper is null) ");
		hql.append("and info.dtInforme between :dtInicial ", dtInicial);
		hql.append("and :dtFinal ",dtFinal);
		
		// Collects the optional filters; a blank or null code string is skipped, so that dimension
		// is not restricted.
		HQLRangeParser parser = new HQLRangeParser();
		
		if(StringUtils.isNotBlank(cdsMaquinas)){
			parser.parse("maqu.cdMaquina", cdsMaquinas,false);
		}
		
		if(StringUtils.isNotBlank(cdsSetores)){
			parser.parse("setor.cdOperacao", cdsSetores,false);
		}
		
		if(StringUtils.isNotBlank(cdsTurnos)){
			parser.parse("turn.cdTurno", cdsTurnos,false);
		}
		
		if (StringUtils.isNotBlank(cdsEventosParadas)) {
			// Stop events are matched on idEventoParada with the flag set to true, while the other
			// three filters pass false.
			parser.parse("evpa.idEventoParada", cdsEventosParadas,true);
		}
		
		// Joins the parser's combined conditions to the WHERE clause after the company and date
		// clauses.
		hql.append(" and ").append(parser.hql());
		
		hql.append(" group by info.dtInforme ");
		hql.append(" order by info.dtInforme ");
		
		List<MinutosParadaViewColumnQuery> result = dao.namedQuery(MinutosParadaViewColumnQuery.class, hql.toString(), hql.toNamedParameters());
		for (MinutosParadaViewColumnQuery view : result) {
			LocalDate dt = DateUtils.convertDateToLocalDate(view.getDtInforme());
			// Accumulates onto the existing value at scale 8, e.g. 30.0 already present plus 15
			// from the query gives 45.0; the column must hold a numeric value for each returned
			// day.
			Double total = DecimalUtil.somar((Number) column.getValue(dt).getValue(), view.getNrMinTrabalhados(),8);
			column.setValue(dt, new DoubleValue(total));
		}
	}

}
