/*
 * Sums loex.qtGerencial over LoteExpediente rows for one company and period, one total per
 * expedition date, and writes the totals into a report column. fillColumn builds the HQL text,
 * joining product details only when the column has Estado-Pele or Animal-Base parameters, and
 * appendWhere adds range filters on those joined aliases. The query returns one row per date and
 * prod.unidadeMedidaGerencial, which the inherited agrupaQuantidadeConvertendo receives before the
 * values are stored by date.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;

public class ExpedienteQtGerencialColumnQuery extends ColumnQueryUtil implements ColumnQuery {
	private final DaoManager dao;

	public ExpedienteQtGerencialColumnQuery(DaoManager dao, FatorConversaoBO fatorConversaoBO) {
		super(fatorConversaoBO);
		this.dao = dao;
	}


	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {
		StringBuilder hql = new StringBuilder();
		hql.append(" select expe.dtExpediente as data , ");
		hql.append(" \t\tsum(loex.qtGerencial) as quantidade ");
		hql.append("       ,prod.unidadeMedidaGerencial.id as idUnidadeMedida ");
		hql.append(" from LoteExpediente as loex ");
		hql.append(" inner join loex.expediente as expe ");
		hql.append(" inner join expe.empresa as emp ");
		hql.append(" inner join loex.produto as prod ");
		// The alias decaEspe exists only when this parameter is non-blank, and appendWhere checks
		// the same condition before it uses that alias, so the two checks must stay in step.
		if(StringUtils.isNotBlank(column.getDataFor("Parameter-DC-Estado-Pele"))){
			hql.append(" inner join prod.produtosDetalhes prdeEspe with prdeEspe.caracteristica.idCaracteristica = :estadoPele ");
			hql.append(" left join prdeEspe.detalheCaracteristica as decaEspe ");
		}
		if(StringUtils.isNotBlank(column.getDataFor("Parameter-DC-Animal-Base"))){
			hql.append(" inner join prod.produtosDetalhes prdeAnba with prdeAnba.caracteristica.idCaracteristica = :animalBase ");
			hql.append(" left join prdeAnba.detalheCaracteristica as decaAnba ");
		}

		// The always-true clause lets each later filter, including those from appendWhere, begin
		// with and.
		hql.append(" where 1 = 1 ");
		hql.append(" and expe.dmSituacao = 'N' ");
		hql.append(" and loex.dmSituacao = 'A' ");
		hql.append(" and expe.dtExpediente between :dtPeriodoInicial and :dtPeriodoFinal ");
		hql.append(" and emp.cdEmpresa = :cdEmpresa ");
		appendWhere(hql, column);
		// Grouping by date and unit gives one row per date per unit, so a date whose lots use two
		// units returns two rows.
		hql.append(" group by expe.dtExpediente, prod.unidadeMedidaGerencial.id ");
		hql.append(" order by expe.dtExpediente, prod.unidadeMedidaGerencial.id ");

		Map<String, Object> parameters = new HashMap<String, Object>();
		// Both characteristic ids are bound whichever joins were added.
		parameters.put("estadoPele", CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
		parameters.put("animalBase", CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());
		// Joda instants are reduced to LocalDate, and between includes both the first and the last
		// date.
		parameters.put("dtPeriodoInicial", periodo.getStart().toLocalDate());
		parameters.put("dtPeriodoFinal", periodo.getEnd().toLocalDate());
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		List<Quantidade> result = dao.namedQuery(Quantidade.class, hql.toString(), parameters);

		// Each row that comes back from the helper sets the column value for its date.
		Collection<Quantidade> resultAgrupado = agrupaQuantidadeConvertendo(result, column);
		for (com.belrifen.antara.gerencial.report.ColumnQueryUtil.Quantidade row : resultAgrupado) {
			column.setValue(row.getData(), new DoubleValue(row.getQuantidade()));
		}
	}

	/**
	 * Adds one and-clause for each non-blank parameter. HQLRangeParser builds each clause from the
	 * parameter text, matched against cdDetalheCaracteristica of the alias that fillColumn joined
	 * for it.
	 */
	private void appendWhere(StringBuilder s, ManagementColumn column) {
		HQLRangeParser parser = null;

		String parameter = column.getDataFor("Parameter-DC-Estado-Pele");
		if (StringUtils.isNotBlank(parameter)) {
			parser = new HQLRangeParser();
			parser.parse("decaEspe.cdDetalheCaracteristica", parameter, false);
			s.append("and " + parser.hql());
		}

		String animalBase = column.getDataFor("Parameter-DC-Animal-Base");
		if (StringUtils.isNotBlank(animalBase)) {
			parser = new HQLRangeParser();
			parser.parse("decaAnba.cdDetalheCaracteristica", animalBase, false);
			s.append("and " + parser.hql());
		}

	}
}
