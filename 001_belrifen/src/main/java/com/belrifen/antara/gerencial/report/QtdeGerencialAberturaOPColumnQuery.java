/*
 * Fills a management report column with managerial quantities of items opened on production
 * orders, per opening date. fillColumn builds an HQL query that sums ItemAberturaOP.quantidadeGer
 * per date and per the product's managerial unit. It appends optional range filters read from the
 * column's parameters and loads the rows as ColumnQueryUtil.Quantidade views. Grouping and unit
 * conversion are then left to the superclass's agrupaQuantidadeConvertendo, which holds the
 * FatorConversaoBO passed to super.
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

public class QtdeGerencialAberturaOPColumnQuery extends ColumnQueryUtil implements ColumnQuery {

	private final DaoManager dao;

	public QtdeGerencialAberturaOPColumnQuery(final DaoManager dao, final FatorConversaoBO fatorConversaoBO) {
		// The conversion service is passed up rather than stored here; this class reaches it only
		// through the superclass.
		super(fatorConversaoBO);
		this.dao = dao;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void fillColumn(final Empresa empresa, final Interval periodo, final ManagementColumn column) {
		final String cdsTipoOrdemProducao = getData(column, "Parameter-Tipo-Ordem-Producao");
		final String cdsTipoOrdemProducaoAbertura = getData(column, "Parameter-Tipo-OP-Abertura");
		final String cdsAnimalBase = getData(column, "Parameter-DC-Animal-Base");
		final String cdsEstadoPeleInicial = getData(column, "Parameter-Estado-Pele-Inicial");
		final String cdsGrupoArtigo = getData(column, "Parameter-Grupo-Artigo");
		final String cdsEspessura = getData(column, "Parameter-DC-Espessura");

		final StringBuffer hql = new StringBuffer();
		// The aliases data, quantidade and idUnidadeMedida name the values that are read back into
		// ColumnQueryUtil.Quantidade.
		hql.append("select      abop.dtAberturaOp as data       ");
		hql.append("           ,sum(iaop.quantidadeGer) as quantidade ");
		hql.append("           ,pria.unidadeMedidaGerencial.id as idUnidadeMedida ");
		hql.append("  from      ItemAberturaOP          as iaop ");
		hql.append(" inner join iaop.produto            as pria ");
		hql.append(" inner join iaop.aberturaOP         as abop ");
		hql.append(" inner join abop.ordemProducao      as orpr ");
		hql.append(" inner join orpr.empresa            as empr ");
		hql.append(" inner join orpr.tipoOrdemProducao  as tiop ");
		hql.append("  left join orpr.produto            as prod ");
		hql.append("  left join orpr.animalBase         as anba ");
		hql.append("  left join orpr.estadoPeleInicial  as espi ");
		hql.append("  left join orpr.espessuraInicial   as essi ");
		// Artigo Grupo
		hql.append("  left join prod.produtosDetalhes prdeArti with prdeArti.caracteristica.idCaracteristica = :artigo ");
		hql.append("  left join prdeArti.detalheCaracteristica as decaArti ");
		// decaGrpr is the parent of the product's artigo detail, which the with clause selects
		// through :artigo. The Parameter-Grupo-Artigo filter compares this parent's code, so a
		// group is matched through the product's artigo.
		hql.append("  left join decaArti.detalheCaracteristicaPai as decaGrpr ");

		hql.append(" where 1 = 1  ");
		hql.append("   and empr.cdEmpresa = :cdEmpresa  ");
		hql.append("   and abop.dtAberturaOp between :dtPeriodoInicial and :dtPeriodoFinal ");
		// Only openings whose dmSituacao is 'N' are counted.
		hql.append("   and abop.dmSituacao = 'N' ");
		if (StringUtils.isNotBlank(cdsTipoOrdemProducao)) {
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", cdsTipoOrdemProducao, false);
			hql.append("and " + parser.hql());
		}
		// This filter and the previous one both constrain tiop.cdTipoOrdemProducao and are joined
		// with "and", so when both parameters are set an order type must fall in both ranges.
		if (StringUtils.isNotBlank(cdsTipoOrdemProducaoAbertura)) {
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", cdsTipoOrdemProducaoAbertura, false);
			hql.append("and " + parser.hql());
		}
		if (StringUtils.isNotBlank(cdsAnimalBase)) {
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("anba.cdDetalheCaracteristica", cdsAnimalBase, false);
			hql.append("and " + parser.hql());
		}
		if (StringUtils.isNotBlank(cdsEstadoPeleInicial)) {
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("espi.cdDetalheCaracteristica", cdsEstadoPeleInicial, false);
			hql.append("and " + parser.hql());
		}
		if (StringUtils.isNotBlank(cdsEspessura)) {
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("essi.cdDetalheCaracteristica", cdsEspessura, false);
			hql.append("and " + parser.hql());
		}
		if (StringUtils.isNotBlank(cdsGrupoArtigo)) {
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("decaGrpr.cdDetalheCaracteristica", cdsGrupoArtigo, false);
			hql.append("and " + parser.hql());
		}
		// Grouping by unit keeps each managerial unit in its own row; agrupaQuantidadeConvertendo
		// receives these rows together with the column.
		hql.append("group by abop.dtAberturaOp,pria.unidadeMedidaGerencial.id ");
		hql.append("order by abop.dtAberturaOp,pria.unidadeMedidaGerencial.id ");

		final Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("dtPeriodoInicial", periodo.getStart().toLocalDate());
		parameters.put("dtPeriodoFinal", periodo.getEnd().toLocalDate());
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		// :artigo is bound on every call because the with clause on produtosDetalhes is always
		// part of the query, even when no group filter is set.
		parameters.put("artigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());

		final List<ColumnQueryUtil.Quantidade> result =  dao.namedQuery(ColumnQueryUtil.Quantidade.class, hql.toString(), parameters);

		// Rows for one date can arrive split by unit, and only the collection returned here is
		// written to the column.
		final Collection<ColumnQueryUtil.Quantidade> resultAgrupado = agrupaQuantidadeConvertendo(result, column);

		for (final ColumnQueryUtil.Quantidade row : resultAgrupado) {
			column.setValue(row.getData(), new DoubleValue(row.getQuantidade()));
		}
	}

}
