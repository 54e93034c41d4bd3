/*
 * Sums the quantity of production-order opening items per opening date and item unit, converts the
 * sums to the column's display unit, and writes one value per date into the column. All six
 * optional code lists read from the column data can each add a condition to a fixed base query,
 * and each condition is built by a fresh HQLRangeParser. Named parameters are bound in a map,
 * including the article characteristic id that a join condition uses. The inherited
 * agrupaQuantidadeConvertendo processes the per-unit rows before they are stored through setValue.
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

public class QtdePrincipalAberturaOPColumnQuery extends ColumnQueryUtil implements ColumnQuery
{
	private final DaoManager dao;

	public QtdePrincipalAberturaOPColumnQuery(DaoManager dao, FatorConversaoBO fatorConversaoBO)
	{
		super(fatorConversaoBO);
		this.dao = dao;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column)
	{
		// All six parameters are read up front and each is optional. A blank value leaves the
		// query unfiltered on that field.
		String cdsTipoOrdemProducao	    	 = getData(column, "Parameter-Tipo-Ordem-Producao");
		String cdsTipoOrdemProducaoAbertura  = getData(column, "Parameter-Tipo-OP-Abertura");
		String cdsAnimalBase		    	 = getData(column, "Parameter-DC-Animal-Base");
		String cdsEstadoPeleInicial  	     = getData(column, "Parameter-Estado-Pele-Inicial");
		// The group-article filter applies these codes to decaGrpr.
		String cdsGrupoArtigo		    	 = getData(column, "Parameter-Grupo-Artigo");
		String cdsEspessura					 = getData(column, "Parameter-DC-Espessura");
		
		StringBuffer hql = new StringBuffer();
		hql.append("select      abop.dtAberturaOp as data      ");
		hql.append("           ,sum(iaop.quantidade) as quantidade ");
		hql.append("           ,pria.unidadeMedida.id as idUnidadeMedida ");
		hql.append("  from      ItemAberturaOP         as iaop ");
		hql.append(" inner join iaop.produto           as pria ");
		hql.append(" inner join iaop.aberturaOP        as abop ");
		hql.append(" inner join abop.ordemProducao     as orpr ");
		hql.append(" inner join orpr.empresa           as empr ");
		hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("  left join orpr.produto           as prod ");
		hql.append("  left join orpr.animalBase        as anba ");
		hql.append("  left join orpr.estadoPeleInicial as espi ");
		hql.append("  left join orpr.espessuraInicial  as essi ");
		// The with clause limits the joined product details to the article characteristic, whose
		// id is bound to :artigo from CaracteristicaEnum.ARTIGO further down.
		hql.append("  left join prod.produtosDetalhes as prdeArti with prdeArti.caracteristica.idCaracteristica = :artigo ");
		hql.append("  left join prdeArti.detalheCaracteristica as decaArti ");
		hql.append("  left join decaArti.detalheCaracteristicaPai as decaGrpr ");
		hql.append(" where 1 = 1  ");
		hql.append("   and empr.cdEmpresa = :cdEmpresa  ");
		hql.append("   and abop.dtAberturaOp between :dtPeriodoInicial");
		hql.append(" and :dtPeriodoFinal ");
		hql.append("   and abop.dmSituacao = 'N' ");
		
		// Each filter gets a new parser, so its condition is rendered on its own and prefixed with
		// its own 'and'.
		HQLRangeParser parser;
		
		if ( StringUtils.isNotBlank(cdsTipoOrdemProducao) )
		{
			parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", cdsTipoOrdemProducao, false);
			
			hql.append("and " + parser.hql());
		}
		
		// This list tests the same tiop.cdTipoOrdemProducao column as the previous one, so when
		// both are given a row must satisfy both conditions.
		if ( StringUtils.isNotBlank(cdsTipoOrdemProducaoAbertura) )
		{
			parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", cdsTipoOrdemProducaoAbertura, false);
			
			hql.append("and " + parser.hql());
		}
		
		if ( StringUtils.isNotBlank(cdsAnimalBase) )
		{
			parser = new HQLRangeParser();
			parser.parse("anba.cdDetalheCaracteristica", cdsAnimalBase, false);
			
			hql.append("and " + parser.hql());
		}
		
		if ( StringUtils.isNotBlank(cdsEstadoPeleInicial) )
		{
			parser = new HQLRangeParser();
			parser.parse("espi.cdDetalheCaracteristica", cdsEstadoPeleInicial, false);
			
			hql.append("and " + parser.hql());
		}
		
		if ( StringUtils.isNotBlank(cdsEspessura) )
		{
			parser = new HQLRangeParser();
			parser.parse("essi.cdDetalheCaracteristica", cdsEspessura, false);
			
			hql.append("and " + parser.hql());
		}
		
		if ( StringUtils.isNotBlank(cdsGrupoArtigo) )
		{
			parser = new HQLRangeParser();
			parser.parse("decaGrpr.cdDetalheCaracteristica", cdsGrupoArtigo, false);
			
			hql.append("and " + parser.hql());
		}
		
		// Rows come per date and unit. For example, a date with items in two units yields two
		// rows, which are handed to the conversion step.
		hql.append("group by abop.dtAberturaOp,pria.unidadeMedida.id ");
		hql.append("order by abop.dtAberturaOp,pria.unidadeMedida.id ");

		Map<String, Object> parameters = new HashMap<>();
		parameters.put("dtPeriodoInicial", periodo.getStart().toLocalDate());
		parameters.put("dtPeriodoFinal", periodo.getEnd().toLocalDate());
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		// The with clause always refers to :artigo, so this parameter must be bound even when no
		// group-article filter is set.
		parameters.put("artigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
		
		List< Quantidade > result = dao.namedQuery(Quantidade.class, hql.toString(), parameters);

		//Converte a quantidade para a unidade de medida de apresentação
		Collection< Quantidade > resultAgrupado = agrupaQuantidadeConvertendo(result, column);

		for (Quantidade row : resultAgrupado)
		{
			column.setValue(row.getData(), new DoubleValue(row.getQuantidade()));
		}
	}
}
