/*
 * Totals the managerial quantity of by-products per registration date and product unit, converts
 * the totals to the column's display unit, and writes one value per date into the column.
 * fillColumn builds the query with HQLBuilder, which takes each named parameter's value together
 * with the text that uses it. An HQLRangeParser adds optional skin-state, article and
 * production-order-type filters read from the column data. The inherited
 * agrupaQuantidadeConvertendo then handles the per-unit rows before they are stored.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;

public class QtdeGerencialSubProdutoColumnQuery extends ColumnQueryUtil implements ColumnQuery
{
	private final DaoManager dao;

	public QtdeGerencialSubProdutoColumnQuery(DaoManager dao, FatorConversaoBO fatorConversaoBO)
	{
		super(fatorConversaoBO);
		this.dao = dao;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column)
	{
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select supr.dtRegistro as data ");
		hql.append("       ,sum( supr.qtGerencial ) as quantidade ");
		hql.append("       ,prod.unidadeMedidaGerencial.id as idUnidadeMedida ");
		hql.append(" from SubProduto supr ");
		hql.append(" inner join supr.produto prod ");
		hql.append(" inner join supr.empresa empr ");
		// These left joins keep by-products that have no skin state, article or production order
		// in the totals when no filter names those aliases.
		hql.append(" left join supr.estadoPele espe ");
		hql.append(" left join supr.artigo arti ");
		hql.append(" left join supr.ordemProducao orpr ");
		hql.append(" left join orpr.tipoOrdemProducao tiop ");
		hql.append(" where supr.dtRegistro between :dtPeriodoInicial "	, periodo.getStart().toLocalDate());
		hql.append("   \t\t\t\t\t\t   and :dtPeriodoFinal "				, periodo.getEnd().toLocalDate());
		hql.append("  and empr.cdEmpresa = :cdEmpresa "					, empresa.getCdEmpresa());

		// One parser collects every filter that is given, and its condition is appended once,
		// after all three parameters have been read.
		HQLRangeParser parser = new HQLRangeParser();

		String parameter = column.getDataFor("Parameter-DC-Estado-Pele");
		if ( StringUtils.isNotBlank(parameter) )
		{
			parser.parse("espe.cdDetalheCaracteristica", parameter, false);
		}

		parameter = column.getDataFor("Parameter-DC-Artigo");
		if ( StringUtils.isNotBlank(parameter)  )
		{
			parser.parse("arti.cdDetalheCaracteristica", parameter, false);
		}

		parameter = column.getDataFor("Parameter-Tipo-Ordem-Producao");
		if ( StringUtils.isNotBlank(parameter) )
		{
			parser.parse("tiop.cdTipoOrdemProducao", parameter, false);
		}

		hql.append(" and " + parser.hql());

		// Grouping by unit as well as by date keeps quantities in different units apart. For
		// example, a date with by-products in two units yields two rows before the conversion
		// step.
		hql.append(" group by supr.dtRegistro ,prod.unidadeMedidaGerencial.id ");
		hql.append(" order by supr.dtRegistro ,prod.unidadeMedidaGerencial.id ");

		List< Quantidade > result = dao.namedQuery(Quantidade.class, hql.toString(), hql.toNamedParameters());

		//Converte a quantidade para a unidade de medida de apresentação
		Collection< Quantidade > resultAgrupado = agrupaQuantidadeConvertendo(result, column);

		for (Quantidade row : resultAgrupado)
		{
			column.setValue(row.getData(), new DoubleValue(row.getQuantidade()));
		}
	}
}
