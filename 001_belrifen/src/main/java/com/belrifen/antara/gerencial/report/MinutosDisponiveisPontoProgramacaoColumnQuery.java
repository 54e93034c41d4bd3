/*
 * Fills one management-report column with the available production minutes per day for a company
 * and a chosen set of scheduling points. fillColumn queries the shift-calendar day rows in the
 * period, and the DTO works out each row's minutes. agrupaPorData then adds those minutes up by
 * date, and each daily total is written into the column as a DoubleValue keyed by that date.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class MinutosDisponiveisPontoProgramacaoColumnQuery implements ColumnQuery {

	private final DaoManager dao;

	public MinutosDisponiveisPontoProgramacaoColumnQuery(final DaoManager daoInjetado) {
		dao = daoInjetado;
	}

	@Override
	public void fillColumn(final Empresa empresa, final Interval periodo, ManagementColumn column) {
		// createReport ends the period at 23:59:59 of the last day, so both bounds become whole
		// dates, and the >= and <= filters below include both the first and the last day.
		final LocalDate dtInicial = periodo.getStart().toLocalDate();
		final LocalDate dtFinal = periodo.getEnd().toLocalDate();
		// HQLRangeParser turns the column's configured codes into a condition on
		// popo.cdPontoProgramacao, so only sectors of the chosen scheduling points are counted.
		final String cdsPontosProgramacao = column.getDataFor("Ponto-Programacao");
		
		final HQLBuilder hql = new HQLBuilder();
		hql.append(" select  ");
		hql.append("   catudi.dtCalendarioTurnoDia as dtCalendarioTurnoDia ");
		hql.append(" , catudi.peEficiencia as peEficiencia ");
		hql.append(" , catudi.peTempoProdutivo as peTempoProdutivo ");
		hql.append(" , catudi.qtMinutos as qtMinutos ");
		hql.append(" , catudi.qtMinutosIntervalo as qtMinutosIntervalo ");
		hql.append(" from CalendarioTurnoDia as catudi ");
		hql.append(" inner join catudi.calendarioTurno as catu ");
		hql.append(" inner join catu.calendarioSetor as caset ");
		hql.append(" inner join caset.empresa as emp ");
		hql.append(" inner join caset.pontoProgramacao as popo ");
		hql.append(" where emp.cdEmpresa = :cdEmpresaFilter ", empresa.getCdEmpresa());
		hql.append(" and caset.dmSituacao = 'A' ");
		final HQLRangeParser parser = new HQLRangeParser();
		parser.parse("popo.cdPontoProgramacao", cdsPontosProgramacao, true);
		hql.append(" and ").append(parser.hql()).append(" ");
		hql.append(" and catudi.dtCalendarioTurnoDia >= :dtInicialFilter", dtInicial);
		hql.append(" and catudi.dtCalendarioTurnoDia <= :dtFinalFilter ", dtFinal);
		hql.append(" order by catudi.dtCalendarioTurnoDia ASC ");

		// The select aliases match the DTO property names, which is how each result row becomes a
		// MinutosDisponiveisPontoProgramacaoColumnQueryDTO.
		final List<MinutosDisponiveisPontoProgramacaoColumnQueryDTO> found = dao.namedQuery(MinutosDisponiveisPontoProgramacaoColumnQueryDTO.class, hql.toString(),
							hql.toNamedParameters());
		
		Map<GenericKey, MinutosDisponiveisPontoProgramacaoColumnQueryDTO> agrupados = agrupaPorData(found);
		List<MinutosDisponiveisPontoProgramacaoColumnQueryDTO> listAgrupada = new ArrayList<MinutosDisponiveisPontoProgramacaoColumnQueryDTO>(agrupados.values());
		
		// The HashMap has no order, but each value is set under its own date, so order does not
		// matter; dates with no calendar rows get no value.
		for (MinutosDisponiveisPontoProgramacaoColumnQueryDTO row : listAgrupada) {
			column.setValue(row.getDtCalendarioTurnoDia(), new DoubleValue(row.getNroMinDisponiveisSum() ));
		}
	}

	private Map<GenericKey, MinutosDisponiveisPontoProgramacaoColumnQueryDTO> agrupaPorData(final List<MinutosDisponiveisPontoProgramacaoColumnQueryDTO> found) {
		Map<GenericKey, MinutosDisponiveisPontoProgramacaoColumnQueryDTO> agrupados = new HashMap<GenericKey, MinutosDisponiveisPontoProgramacaoColumnQueryDTO>();
		
		for (MinutosDisponiveisPontoProgramacaoColumnQueryDTO row : found) {
			GenericKey key = new GenericKey(row.getDtCalendarioTurnoDia());
			// For example, two shifts on one date giving 302.4 and 150 minutes end as a single
			// entry of 452.4.
			if ( agrupados.containsKey(key) ) {
				MinutosDisponiveisPontoProgramacaoColumnQueryDTO agrupado = agrupados.get(key);
				Double qtAcumulado = agrupado.getNroMinDisponiveisSum() + row.getNroMinDisponiveisCalculado();
				agrupado.setNroMinDisponiveisSum(qtAcumulado);
			} else {
				// The first row for a date becomes the accumulator: its sum replaces the 0 default
				// with its own calculated minutes. The rows in found are changed in place.
				row.setNroMinDisponiveisSum(row.getNroMinDisponiveisCalculado());
				agrupados.put(key,row);
			}
		}
		
		return agrupados;
	}

}
