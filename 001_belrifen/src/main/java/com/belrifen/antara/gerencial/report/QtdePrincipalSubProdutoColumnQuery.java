/*
 * Fills a management report column with the summed qtPrincipal of SubProduto rows per registration
 * date. Only rows of one company are read, with dates from the period start to its end, both ends
 * included by the between condition. Skin-state, article and production-order-type code ranges
 * from the column's data can narrow the rows further. The query returns one row per date and unit
 * of measure. Those rows go, with the column, to the inherited agrupaQuantidadeConvertendo, and
 * each row it returns sets the column value for its date.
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

public class QtdePrincipalSubProdutoColumnQuery extends ColumnQueryUtil implements ColumnQuery {

	private final DaoManager dao;

	public QtdePrincipalSubProdutoColumnQuery(DaoManager dao, FatorConversaoBO fatorConversaoBO) {
		super(fatorConversaoBO);
		this.dao = dao;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {

		HQLBuilder hql = new HQLBuilder();

		hql.append(" select supr.dtRegistro as data ");
		hql.append("       ,sum( supr.qtPrincipal ) as quantidade ");
		hql.append("       ,prod.unidadeMedida.id as idUnidadeMedida ");

		hql.append(" from SubProduto supr ");

		hql.append(" inner join supr.produto prod ");
		hql.append(" inner join supr.empresa empr ");

		// Left joins keep sub-products that have no skin state, article or production order in the
		// joined set.
		hql.append(" left join supr.estadoPele espe ");
		hql.append(" left join supr.artigo arti ");
		hql.append(" left join supr.ordemProducao orpr ");
		hql.append(" left join orpr.tipoOrdemProducao tiop ");

		hql.append(" where supr.dtRegistro between :dtPeriodoInicial ", periodo.getStart().toLocalDate());
		hql.append("   \t\t\t\t\t\t   and :dtPeriodoFinal ", periodo.getEnd().toLocalDate());

		hql.append("  and empr.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());

		// One parser collects every filter whose parameter is non-blank, and its combined
		// condition is appended once, after all three checks.
		HQLRangeParser parser = new HQLRangeParser();
		String parameter = column.getDataFor("Parameter-DC-Estado-Pele");
		if (StringUtils.isNotBlank(parameter)) {
			parser.parse("espe.cdDetalheCaracteristica", parameter, false);
		}

		parameter = column.getDataFor("Parameter-DC-Artigo");
		if (StringUtils.isNotBlank(parameter)) {
			parser.parse("arti.cdDetalheCaracteristica", parameter, false);
		}

		parameter = column.getDataFor("Parameter-Tipo-Ordem-Producao");
		if (StringUtils.isNotBlank(parameter)) {
			parser.parse("tiop.cdTipoOrdemProducao", parameter, false);
		}

		hql.append(" and ").append(parser.hql());

		// Grouping by unit as well as by date keeps sums in different units apart in the query
		// result; the merge per date happens afterwards in agrupaQuantidadeConvertendo.
		hql.append(" group by supr.dtRegistro ,prod.unidadeMedida.id ");
		hql.append(" order by supr.dtRegistro ,prod.unidadeMedida.id ");

		List<Quantidade> result = dao.namedQuery(Quantidade.class, hql.toString(), hql.toNamedParameters());
		Collection<Quantidade> resultAgrupado = agrupaQuantidadeConvertendo(result, column);

		// Writes one value for each row returned by the grouping step, keyed by that row's date.
		for (Quantidade row : resultAgrupado) {
			column.setValue(row.getData(), new DoubleValue(row.getQuantidade()));
		}

	}
}
