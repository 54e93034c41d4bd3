/*
 * Builds and runs three HQL queries over customer invoice items for a highest-sale-price report,
 * each shaped by a MaiorPrecoVendaFilter and returned as MaiorPrecoVendaReportViewer rows through
 * the injected DaoManager. Each method starts from fixed select, join and where text, appends an "
 * and ..." condition for each filter field that is set, and then adds ordering and runs the query.
 * Range strings for article, CFOP, product group and product code are turned into conditions by
 * HQLRangeParser. The first method binds positional values and returns every matching item. The
 * other two bind named values and keep only rows whose indexed unit price equals the period
 * maximum that a correlated subquery finds.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.faturamento.report.MaiorPrecoVendaFilter;
import com.belrifen.antara.venda.faturamento.report.MaiorPrecoVendaReportViewer;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * DAO para o relatório de maior preço de venda.
 */
@AntaraRepository
public class MaiorPrecoVendaReportDAO 
{
    
	/**
	 * Injected by the container and shared by all three queries; the class keeps no other state
	 * between calls.
	 */
	@Resource
	private DaoManager dao;
	
	
	/**
	 * Returns one row per matching invoice item, with no grouping, and only from invoices whose
	 * dmSituacao is '1'. Values are positional, so they must be added to params in the same order
	 * as the "?" marks appear in the text.
	 */
	public List<MaiorPrecoVendaReportViewer> queryMaiorPrecoVenda( MaiorPrecoVendaFilter maiorPrecoVendaFilter )
	{
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		hql.append(" select naop.cdNaturezaOperacao  as cdNaturezaOperacao ");
		hql.append("      , cfop.sqItemNatureza      as sqItemNatureza ");
		hql.append("      , nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
		hql.append("      , nocl.dtEmissao           as dtEmissao ");
		// The whole unit entity is selected, not a single column, so each row carries the unit
		// object.
		hql.append("      , unid     \t\t\t\t as unidadeMedida ");
		hql.append("      , inci.vlUnitario          as vlUnitario ");
		hql.append("      , prod.cdProduto           as cdProduto ");
		hql.append("      , prod.nmProduto           as nmProduto ");
		hql.append(" from ItemNotaCliente                 as itnc  ");
		hql.append(" inner join itnc.produto              as prod  ");
		hql.append(" left join prod.grupoProduto          as grpr  ");
		hql.append(" inner join itnc.notaCliente          as nocl  ");
		hql.append(" inner join itnc.itemNatureza         as cfop  ");
		hql.append(" inner join cfop.naturezaOperacao     as naop  ");
		hql.append(" inner join itnc.unidadeMedida        as unid  ");
		// These index tables are left-joined so that items with no indexed row still appear, with
		// a null vlUnitario, while the index filter below is unset.
		hql.append(" left join itnc.itensNotasClientesIdx as inci  ");
		hql.append(" left join inci.parametroIndexador    as pain  ");
		hql.append(" left join pain.indiceEconomico       as inec  ");
		hql.append(" left join nocl.notasClientesIdx      as nofx  ");
		hql.append(" left join nofx.parametroIndexador    as painn ");
		hql.append(" left join painn.indiceEconomico      as inecn ");
		hql.append(" where nocl.dmSituacao = '1' ");
		
		// The date range applies only when both bounds are set; if just one is given, no date
		// condition is added at all.
		if ( maiorPrecoVendaFilter.getDtEmissaoInicial() != null && maiorPrecoVendaFilter.getDtEmissaoFinal() != null )
		{
			hql.append(" and nocl.dtEmissao between ? and ? ");
			params.add(maiorPrecoVendaFilter.getDtEmissaoInicial());
			params.add(maiorPrecoVendaFilter.getDtEmissaoFinal());
		}
		
		/*
		 * Índice Econômico, corresponde tanto ao da tabela itens (inci)
		 * quanto ao da tabela notas (nofx).
		 */
		if ( maiorPrecoVendaFilter.getIndiceEconomico() != null )
		{
			// Equality with the left-joined aliases is never true on a null, so once this filter
			// is set, rows lacking either the item-level or the note-level index drop out, and the
			// two indices must be the same.
			hql.append(" and inec = ? ");
			hql.append(" and inecn = inec ");
			params.add(maiorPrecoVendaFilter.getIndiceEconomico());
		}
		
		// Matches when any detail of the product, under the fixed characteristic id in the
		// subquery, has a code inside the article range, so a product with several such details is
		// not duplicated.
		if ( StringUtils.isNotEmpty(maiorPrecoVendaFilter.getFaixaArtigo()) )
		{
			HQLRangeParser parser = new HQLRangeParser();
			hql.append(" and exists ( select deca from ProdutoDetalhe prde ");
			hql.append("               inner join prde.detalheCaracteristica deca ");
			hql.append("               inner join deca.caracteristica cara ");
			hql.append("               where prde.produto = prod ");
			hql.append("                 and cara.idCaracteristica = 4  ");	
			parser.parse("deca.cdDetalheCaracteristica", maiorPrecoVendaFilter.getFaixaArtigo(), false);
			// The parsed condition is appended before the closing parenthesis, so it is evaluated
			// inside the exists subquery on deca.
			hql.append(" and ").append(parser.hql()).append(" ) ");
		}
		
		if ( maiorPrecoVendaFilter.getFaixaCFOP() != null )
		{
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("naop.cdNaturezaOperacao", maiorPrecoVendaFilter.getFaixaCFOP(), true);
			// Each parser result follows " and ", so parser.hql() must be a complete boolean
			// expression on its own.
			hql.append(" and ").append(parser.hql());
		}
		
		if ( maiorPrecoVendaFilter.getTipoOperacao() != null )
		{
			hql.append(" and cfop.dmOperacao = ? ");
			params.add(maiorPrecoVendaFilter.getTipoOperacao());
		}
		
		// A group string that is only whitespace counts as absent, so no group condition is added.
		if( (maiorPrecoVendaFilter.getGrupoProduto() != null) && (maiorPrecoVendaFilter.getGrupoProduto().trim().length() > 0) )
		{
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grpr.cdGrupoProduto", maiorPrecoVendaFilter.getGrupoProduto(), true);
			hql.append(" and ").append(parser.hql());
		}
		
		//código do produto
		if( maiorPrecoVendaFilter.getFaixaItem() != null )
		{
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", maiorPrecoVendaFilter.getFaixaItem(), false);
			hql.append(" and ").append(parser.hql());
		}
		
		// Ties on product name are broken by ascending price, so the highest price for a name is
		// the last of its rows.
		hql.append(" order by prod.nmProduto, inci.vlUnitario, nocl.dtEmissao ");
		
		List<MaiorPrecoVendaReportViewer> result = this.dao.query(MaiorPrecoVendaReportViewer.class, hql.toString(), params.toArray());
		
		return result;
		
	}

	/**
	 * Returns one row per invoice, nature item, unit and article detail, keeping only rows whose
	 * indexed unit price equals the maximum for that indexer parameter, unit, nature item and
	 * article detail within the dates. getIndiceEconomico() is dereferenced without a check, so a
	 * filter without an index throws NullPointerException. Both dates are bound as given.
	 */
	public List<MaiorPrecoVendaReportViewer> queryMaiorPrecoVendaPorArtigo(MaiorPrecoVendaFilter filter)
	{
		// The parser variable is reused, but each filter gets a new instance, so no parsed state
		// carries from one range to the next.
		HQLRangeParser parser = null;
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select naop.cdNaturezaOperacao as cdNaturezaOperacao ");
		hql.append(", itna.sqItemNatureza as sqItemNatureza ");
		hql.append(", nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
		hql.append(", nocl.dtEmissao as dtEmissao ");
		hql.append(", unme as unidadeMedida ");
		hql.append(", max( idx.vlUnitario ) as vlUnitario ");
		hql.append(", deca.cdDetalheCaracteristica as cdDetalheCaracteristica    ");
		hql.append(", deca.nmDetalheCaracteristica as nmDetalheCaracteristica   ");
		hql.append("from ItemNotaClienteIdx idx ");
		hql.append("inner join idx.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join idx.itemNotaCliente itnc ");
		hql.append("inner join itnc.unidadeMedida unme ");
		hql.append("inner join itnc.itemNatureza itna ");
		hql.append("inner join itnc.produto prod ");
		hql.append("left join prod.grupoProduto grpr ");
		// Inner joins to the product details give one row per detail, so products with no article
		// detail are left out.
		hql.append("inner join prod.produtosDetalhes prde ");
		hql.append("inner join prde.detalheCaracteristica deca ");
		hql.append("inner join deca.caracteristica cara ");
		hql.append("inner join itna.naturezaOperacao naop ");
		hql.append("inner join itnc.notaCliente nocl ");
		// "1=1" lets every later condition start with "and" whatever the filters are.
		hql.append("where 1=1 ");
		hql.append("and nocl.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtEmissaoInicial());
		parameters.put("dtFinal", filter.getDtEmissaoFinal());
		hql.append("and cara.idCaracteristica = :idArtigo ");
		parameters.put("idArtigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
		hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		if (StringUtils.isNotEmpty(filter.getFaixaArtigo()))
		{
			parser = new HQLRangeParser();
			parser.parse("deca.cdDetalheCaracteristica", filter.getFaixaArtigo(), false);
			hql.append(" and ").append(parser.hql());
		}
		
		if (StringUtils.isNotEmpty(filter.getFaixaCFOP()))
		{
			parser = new HQLRangeParser();
			parser.parse("naop.cdNaturezaOperacao", filter.getFaixaCFOP(), true);
			hql.append(" and ").append(parser.hql());
		}
		
		if (filter.getTipoOperacao() != null)
		{
			hql.append(" and itna.dmOperacao = :tipoOperacao ");
			parameters.put("tipoOperacao", filter.getTipoOperacao());
		}
		
		if (StringUtils.isNotEmpty(filter.getGrupoProduto()))
		{
			parser = new HQLRangeParser();
			parser.parse("grpr.cdGrupoProduto", filter.getGrupoProduto(), true);
			hql.append(" and ").append(parser.hql());
		}
		
		if (StringUtils.isNotEmpty(filter.getFaixaItem()))
		{
			parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getFaixaItem(), false);
			hql.append(" and ").append(parser.hql());
		}
		
		// Correlated maximum: if, in the period, the same article, unit, nature item and indexer
		// parameter have prices 10.00 and 12.50, only the 12.50 row survives; two invoices tied at
		// 12.50 both stay. The CFOP, group and product filters are not repeated inside, so the
		// maximum is taken over every item sharing these keys.
		hql.append("and idx.vlUnitario = ( select max( midx.vlUnitario ) from ItemNotaClienteIdx midx ");
		hql.append("\t\t\tinner join midx.itemNotaCliente minc ");  
		hql.append("\t\t\tinner join minc.produto mpro ");  
		hql.append("\t\t\tinner join mpro.produtosDetalhes mprd ");  
		hql.append("\t\t\tinner join mprd.detalheCaracteristica mdec ");  
		hql.append("\t\t\tinner join minc.itemNatureza mitn ");  
		hql.append("\t\t\tinner join minc.unidadeMedida munm ");  
		hql.append("\t\t\tinner join minc.notaCliente mnoc ");  
		hql.append("\t\t\tinner join midx.parametroIndexador mpai ");  
		hql.append("\t\t\twhere mpai.idParametroIndexador = pain.idParametroIndexador ");  
		hql.append("\t\t\tand munm.idUnidadeMedida = unme.idUnidadeMedida ");  
		hql.append("\t\t\tand mitn.idItemNatureza = itna.idItemNatureza ");  
		hql.append("\t\t\tand mdec.idDetalheCaracteristica = deca.idDetalheCaracteristica ");  
		// Reuses the :dtInicial and :dtFinal names, so the single binding above serves both the
		// outer query and the subquery.
		hql.append("\t\t\tand mnoc.dtEmissao between :dtInicial and :dtFinal ) ");
		// Every non-aggregated select expression must appear here. The unit, selected as an
		// entity, is grouped by its id plus the columns that createGroupByForBean returns for
		// alias "unme".
		hql.append("group by naop.cdNaturezaOperacao ");
		hql.append(", itna.sqItemNatureza ");
		hql.append(", nocl.nrNotaFiscalCliente ");
		hql.append(", nocl.dtEmissao ");
		hql.append(", unme.idUnidadeMedida ");
		hql.append(", deca.cdDetalheCaracteristica ");
		hql.append(", deca.nmDetalheCaracteristica, ");
		// This text sits between a trailing comma and "order by" with no space added, so it must
		// supply at least one column and end with a separator.
		hql.append(dao.createGroupByForBean(UnidadeMedida.class, "unme"));
		hql.append("order by deca.cdDetalheCaracteristica, nocl.dtEmissao ");
		
		return dao.namedQuery(MaiorPrecoVendaReportViewer.class, hql.toString(), parameters);
	}

	/**
	 * Same maximum-price pattern, keyed by animal base, skin state and class details. It also
	 * returns max(vlItem) and the item quantities. As above, a null economic index throws
	 * NullPointerException.
	 */
	public List<MaiorPrecoVendaReportViewer> queryMaiorPrecoVendaPorAnimalBaseEstadoClasse(MaiorPrecoVendaFilter filter)
	{   
		HQLRangeParser parser = null;
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select naop.cdNaturezaOperacao as cdNaturezaOperacao ");
		hql.append(", itna.sqItemNatureza as sqItemNatureza ");
		hql.append(", nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
		hql.append(", nocl.dtEmissao as dtEmissao ");
		hql.append(", unme as unidadeMedida ");
		hql.append(", max( idx.vlItem ) as vlItem ");
		hql.append(", decaAnba.cdDetalheCaracteristica as cdAnimalBase ");
		hql.append(", decaAnba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append(", decaEspe.cdDetalheCaracteristica as cdEstadoPele ");
		hql.append(", decaEspe.nmDetalheCaracteristica as nmEstadoPele ");
		hql.append(", decaClas.cdDetalheCaracteristica as cdClasse ");
		hql.append(", decaClas.nmDetalheCaracteristica as nmClasse ");
		hql.append(" ,itnc.qtItem as qtItem ");
		hql.append(" ,itnc.qtItemGer as qtItemGer ");
		hql.append("from ItemNotaClienteIdx idx ");
		hql.append("inner join idx.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join idx.itemNotaCliente itnc ");
		hql.append("inner join itnc.unidadeMedida unme ");
		hql.append("inner join itnc.itemNatureza itna ");
		hql.append("inner join itnc.produto prod ");
		hql.append("inner join itnc.notaCliente nocl ");
		hql.append("inner join itna.naturezaOperacao naop ");
		hql.append("left join prod.grupoProduto grpr ");
		// Each "with" limits its join to one characteristic, so a product gets at most one row per
		// alias. A product lacking a characteristic still appears, with nulls in that alias.
		hql.append("left join prod.produtosDetalhes as prdeArti with prdeArti.caracteristica.idCaracteristica = :artigo ");
		hql.append("left join prod.produtosDetalhes as prdeAnba with prdeAnba.caracteristica.idCaracteristica = :animalBase ");
		hql.append("left join prod.produtosDetalhes as prdeEspe with prdeEspe.caracteristica.idCaracteristica = :estadoPele ");
		hql.append("left join prod.produtosDetalhes as prdeClas with prdeClas.caracteristica.idCaracteristica = :classe ");
		parameters.put("artigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
		parameters.put("animalBase", CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());
		parameters.put("estadoPele", CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
		parameters.put("classe", CaracteristicaEnum.CLASSE.getIdCaracteristica());
		hql.append("left join prdeArti.detalheCaracteristica as decaArti ");
		hql.append("left join prdeAnba.detalheCaracteristica as decaAnba ");
		hql.append("left join prdeEspe.detalheCaracteristica as decaEspe ");
		hql.append("left join prdeClas.detalheCaracteristica as decaClas ");
		hql.append("where 1=1 ");
		hql.append("and nocl.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtEmissaoInicial());
		parameters.put("dtFinal", filter.getDtEmissaoFinal());
		hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		if (StringUtils.isNotEmpty(filter.getFaixaArtigo()))
		{
			parser = new HQLRangeParser();
			parser.parse("decaArti.cdDetalheCaracteristica", filter.getFaixaArtigo(), false);
			hql.append(" and ").append(parser.hql());
		}
		
		if (StringUtils.isNotEmpty(filter.getFaixaCFOP()))
		{
			parser = new HQLRangeParser();
			parser.parse("naop.cdNaturezaOperacao", filter.getFaixaCFOP(), true);
			hql.append(" and ").append(parser.hql());
		}
		
		if (filter.getTipoOperacao() != null)
		{
			hql.append(" and itna.dmOperacao = :tipoOperacao ");
			parameters.put("tipoOperacao", filter.getTipoOperacao());
		}
		
		if (StringUtils.isNotEmpty(filter.getGrupoProduto()))
		{
			parser = new HQLRangeParser();
			parser.parse("grpr.cdGrupoProduto", filter.getGrupoProduto(), true);
			hql.append(" and ").append(parser.hql());
		}
		
		if (StringUtils.isNotEmpty(filter.getFaixaItem()))
		{
			parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getFaixaItem(), false);
			hql.append(" and ").append(parser.hql());
		}
		
		// A characteristic that is null on the outer row imposes no condition; otherwise the inner
		// product must share that detail. Example: with animal base X, no skin state and class Y,
		// the maximum spans items having X and Y, whatever their skin state.
		hql.append("and idx.vlUnitario = ( select max( midx.vlUnitario ) from ItemNotaClienteIdx midx ");
		hql.append("\t\t\tinner join midx.itemNotaCliente minc "); 
		hql.append("\t\t\tinner join minc.produto mpro ");
		hql.append("\t\t\tinner join minc.itemNatureza mitn ");
		hql.append("\t\t\tinner join minc.unidadeMedida munm ");
		hql.append("\t\t\tinner join minc.notaCliente mnoc ");
		hql.append("\t\t\tinner join midx.parametroIndexador mpai ");
		// The inner joins reuse the named characteristic values bound for the outer joins.
		hql.append("\t\t\tleft join mpro.produtosDetalhes as prdeAnba2 with prdeAnba2.caracteristica.idCaracteristica = :animalBase "); 
		hql.append("\t\t\tleft join mpro.produtosDetalhes as prdeEspe2 with prdeEspe2.caracteristica.idCaracteristica = :estadoPele "); 
		hql.append("\t\t\tleft join mpro.produtosDetalhes as prdeClas2 with prdeClas2.caracteristica.idCaracteristica = :classe "); 
		hql.append("\t\t\tleft join prdeAnba2.detalheCaracteristica as decaAnba2 "); 
		hql.append("\t\t\tleft join prdeEspe2.detalheCaracteristica as decaEspe2 "); 
		hql.append("\t\t\tleft join prdeClas2.detalheCaracteristica as decaClas2 "); 
		hql.append("\t\t\twhere mpai.idParametroIndexador = pain.idParametroIndexador ");  
		hql.append("\t\t\tand munm.idUnidadeMedida = unme.idUnidadeMedida ");  
		hql.append("\t\t\tand mitn.idItemNatureza = itna.idItemNatureza ");  
		hql.append("\t\t\tand (decaAnba.idDetalheCaracteristica is null or decaAnba2.idDetalheCaracteristica = decaAnba.idDetalheCaracteristica) "); 
		hql.append("\t\t\tand (decaEspe.idDetalheCaracteristica is null or decaEspe2.idDetalheCaracteristica = decaEspe.idDetalheCaracteristica) "); 
		hql.append("\t\t\tand (decaClas.idDetalheCaracteristica is null or decaClas2.idDetalheCaracteristica = decaClas.idDetalheCaracteristica) ");  
		hql.append("\t\t\tand mnoc.dtEmissao between :dtInicial and :dtFinal ) ");
		hql.append("group by naop.cdNaturezaOperacao ");
		hql.append(", itna.sqItemNatureza ");
		hql.append(", nocl.nrNotaFiscalCliente ");
		hql.append(", nocl.dtEmissao ");
		hql.append(", unme.idUnidadeMedida ");
		hql.append(", decaAnba.cdDetalheCaracteristica ");
		hql.append(", decaAnba.nmDetalheCaracteristica ");
		hql.append(", decaEspe.cdDetalheCaracteristica ");
		hql.append(", decaEspe.nmDetalheCaracteristica ");
		hql.append(", decaClas.cdDetalheCaracteristica ");
		hql.append(", decaClas.nmDetalheCaracteristica ");
		// Grouping by the quantities keeps rows with different qtItem or qtItemGer apart, even for
		// the same invoice and details.
		hql.append(", itnc.qtItem ");
		hql.append(", itnc.qtItemGer, ");
		hql.append(dao.createGroupByForBean(UnidadeMedida.class, "unme"));
		// Rows with no animal base still sort by date within their null group.
		hql.append("order by decaAnba.cdDetalheCaracteristica, nocl.dtEmissao ");
		
		return dao.namedQuery(MaiorPrecoVendaReportViewer.class, hql.toString(), parameters);
	}
	
}
