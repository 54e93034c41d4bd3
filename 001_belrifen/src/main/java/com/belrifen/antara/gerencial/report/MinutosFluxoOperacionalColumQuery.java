/*
 * Fills a report column with per-day sums of absolute worked minutes from Informe records that
 * have an operation and no stop event, for one company and period. fillColumn reads the filter
 * codes and the date option from the column and turns the period's start and end dates into query
 * bounds through the company's ParametroInforme. It then builds an HQL query with HQLBuilder, runs
 * it through the DaoManager and adds each day's total onto the value the column already holds. The
 * isRetrabalho flag given at construction chooses which dmRetrabalho clause is applied.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.gerencial.domain.MinutosFluxoOperacionalColumQueryView;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.Date;
import java.util.List;

import org.joda.time.Interval;
import org.joda.time.LocalDate;

/**
 * Report column source for operational minutes, split by the dmRetrabalho flag of the record's
 * operational order.
 */
@SuppressWarnings("serial")
public class MinutosFluxoOperacionalColumQuery implements ColumnQuery {

	private final DaoManager dao;
	/**
	 * Only assigned in the constructor; true counts records with no operational order or with
	 * dmRetrabalho 'S', false counts only 'N'.
	 */
	private boolean isRetrabalho;
	private final ParametroInformeBO parametroInformeBO;

	public MinutosFluxoOperacionalColumQuery(DaoManager dao, ParametroInformeBO parametroInformeBO, boolean isRetrabalho) {
		this.dao = dao;
		this.isRetrabalho = isRetrabalho;
		this.parametroInformeBO = parametroInformeBO;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {	
		// The company's ParametroInforme turns plain dates into date-time bounds based on the turn
		// start hour, so it must be loaded before the bounds are computed.
		ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
		
		// Each code string goes unchanged to appendParser below, and that method decides how an
		// empty or null value is handled.
		String cdsMaquinas = column.getDataFor(ParametersQueryData.MAQUINA);
		String cdsSetores = column.getDataFor(ParametersQueryData.SETOR);
		String cdsTurnos = column.getDataFor(ParametersQueryData.TURNO);		
		
		String cdsTiposOrdensProducoes = column.getDataFor(ParametersQueryData.TIPO_ORDEM_PRODUCAO);
		String cdsOperacoes = column.getDataFor(ParametersQueryData.OPERACAO);
		
		// Picks which date field the period filters on; a value matching none of the three options
		// adds no date restriction at all.
		OpcaoDataInformeEnum dmTipoDataInforme = OpcaoDataInformeEnum.value(column.getDataFor(ParametersQueryData.TIPO_DATA_INFORME));
		
		Date dtInicial = parametroInforme.getDateInicialFromHrInicioTurnoDia(periodo.getStart().toLocalDate());
		Date dtFinal = parametroInforme.getDateFinalFromHrInicioTurnoDia(periodo.getEnd().toLocalDate());

		HQLBuilder hql = new HQLBuilder();
		hql.append(" SELECT ");
		// ABS counts negative minutes by their size, so records of -30 and 45 on one day sum to
		// 75.
		hql.append(" 	SUM(ABS(info.nrMinTrabalhados)) AS nrMinTrabalhados,");
		hql.append(" 	info.dtInforme AS dtInforme ");		
		hql.append(" FROM Informe info ");
		hql.append(" 	INNER JOIN info.maquina maqu ");
		hql.append(" 	INNER JOIN info.empresa empr ");
		hql.append(" 	INNER JOIN info.turno turn ");
		// This is a left join, so the later "evpa IS NULL" keeps only records with no stop event.
		hql.append(" 	LEFT JOIN info.eventoParada evpa ");
		hql.append(" 	LEFT JOIN info.operacao oper ");
		hql.append(" 	LEFT JOIN oper.operacoesEmpresas opem ");
		hql.append(" 	LEFT JOIN opem.operacaoOrigem setor ");
		hql.append("	LEFT JOIN info.opOperacional  opoper ");
		hql.append("	LEFT JOIN info.ordemProducao orpr ");
		hql.append("	LEFT JOIN orpr.tipoOrdemProducao tiop ");
		// The constant true condition lets every later clause, including whichever date branch
		// runs, begin with AND.
		hql.append(" WHERE 1 = 1 ");
		
		if (OpcaoDataInformeEnum.DATA_INFORME.equals(dmTipoDataInforme)) {
			hql.append(" 	AND info.dtInforme BETWEEN :dtInicial ", dtInicial).append(" AND :dtFinal ", dtFinal);
		}else if (OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA.equals(dmTipoDataInforme)){
			hql.append(" 	AND info.dtInformeAjustada BETWEEN :dtInicial ", dtInicial).append(" AND :dtFinal ", dtFinal);
		}else if (OpcaoDataInformeEnum.DATA_INFORME_SAIDA.equals(dmTipoDataInforme)){
			hql.append(" 	AND info.dtInformeSaida BETWEEN :dtInicial ", dtInicial).append(" AND :dtFinal ", dtFinal);
		}
		
		hql.append(" 	AND empr.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
		// Comparing opem in the WHERE clause drops rows where the left join found no
		// operation-company link for this record's company.
		hql.append("	AND opem.empresa = info.empresa");
		hql.append(" 	AND oper IS NOT NULL ");
		hql.append("	AND evpa IS NULL ");
		// Exactly one of these two clauses is added; in the 'N' case, rows without an operational
		// order fail the comparison and are excluded.
		hql.appendOnCondition(" AND (opoper IS NULL OR opoper.dmRetrabalho = 'S') ", isRetrabalho);
		hql.appendOnCondition(" AND opoper.dmRetrabalho = 'N' ", !isRetrabalho);
		hql.appendParser("maqu.cdMaquina", cdsMaquinas, false);
		hql.appendParser("setor.cdOperacao", cdsSetores, false);
		hql.appendParser("turn.cdTurno", cdsTurnos, false);
		hql.appendParser("oper.cdOperacao", cdsOperacoes, true);//E nulo podes trazer.
		hql.appendParser("tiop.cdTipoOrdemProducao", cdsTiposOrdensProducoes, false);
		// Grouping always uses dtInforme, even when the filter was on the adjusted or exit date,
		// so totals land on the record's report date.
		hql.append(" GROUP BY info.dtInforme ");
		hql.append(" ORDER BY info.dtInforme ");

		// The HQL aliases nrMinTrabalhados and dtInforme must match the view's property names for
		// the mapping to fill them.
		List<MinutosFluxoOperacionalColumQueryView> result = dao.namedQuery(MinutosFluxoOperacionalColumQueryView.class, hql.toString(), hql.toNamedParameters());
		for (MinutosFluxoOperacionalColumQueryView view : result) {
			LocalDate dt = DateUtils.convertDateToLocalDate(view.getDtInforme());
			// Adds to the existing value at scale 8 instead of replacing it, so a day holding
			// 120.0 and a query row of 45 becomes 165.0; if dtInforme carries a time, several
			// groups can map to one LocalDate and are merged here. The column must already hold a
			// numeric value for every returned day.
			Double total = DecimalUtil.somar((Number) column.getValue(dt).getValue(), view.getNrMinTrabalhados(), 8);
			column.setValue(dt, new DoubleValue(total));
		}
		
	}


}
