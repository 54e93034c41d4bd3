/*
 * Builds and runs an HQL report that returns AnaliseResultado rows for order items tied to
 * production orders, grouped by company, client, item characteristics, order, production order and
 * batch. reportList writes the select, joins, where, group by and order by clauses into one buffer
 * and collects the named parameters in a map. In the per-order mode with no single order chosen,
 * it first calls getIdsRoteirosItensPedidos to find the items moved in the date range, then limits
 * the main query to them. getParserFiltros adds the range filters, and the injected DaoManager
 * runs both queries.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.enums.AnaliseResultadoPedidoTipoResultadoEnum;
import com.belrifen.antara.industrial.custo.domain.AnaliseResultado;
import com.belrifen.antara.industrial.custo.domain.AnaliseResultadoPedidoFilter;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository 
public class AnaliseResultadoPedidoReportDAOImpl implements AnaliseResultadoReportDAO<AnaliseResultadoPedidoFilter>{
	
	/**
	 * Runs both queries and builds the group by list for the Batch entity.
	 */
	@Resource
	private DaoManager dao;
	
	@Override
	public List<AnaliseResultado> reportList(AnaliseResultadoPedidoFilter filter) {
		
		StringBuffer hql = new StringBuffer();
		Map<String, Object> map = new HashMap<String, Object>();
		List<Integer> listIdsItensPedidos = null;
		
		// The pre-query runs only in RESULTADO_PEDIDO mode when no single order is chosen. If it
		// finds no items, the method returns null rather than an empty list, so callers must
		// handle null.
		if( filter.getPedido() == null && filter.getDmAnaliseResultadoPedidoTipoResultado() == AnaliseResultadoPedidoTipoResultadoEnum.RESULTADO_PEDIDO ) {
			listIdsItensPedidos = getIdsRoteirosItensPedidos(filter);
			if(CollectionsUtil.isEmpty(listIdsItensPedidos)) {
				return null;
			}
		}
		
		hql.append("select emmp.cdEmpresa               as cdEmpresa         ");
		hql.append("      ,clie.nmFantasia              as nmFantasiaCliente ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigoNf        ");
		hql.append("      ,cor.nmDetalheCaracteristica  as nmCorNf           ");
		hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessura       ");
		// Joins order number, year, order type name and item sequence with '-' into one text key
		// for the sales order item.
		hql.append("	  ,(trim(str(pedi.nrPedido)) || '-' || trim(str(pedi.nrAno)) || '-' || tipe.nmTipoPedido || '-' || trim(str(itpe.sqItemPedido))) as txPedidoVenda   ");
		hql.append("	  ,(trim(str(orpr.nrOrdemProducao)) || '-' || emmp.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao)  as txOrdemProducao ");
		hql.append("      ,itpe.qtPedido                as qtPrincipalNf     ");
		hql.append("      ,itpe.qtPedidoGer             as qtGerencialNf     ");
		hql.append("      ,orpr.qtExpedicao             as qtPrincipalOpRep  ");
		// The filter's unit type goes straight into the query text. If the production order's unit
		// has that type, the principal shipped quantity is used. Otherwise the gerencial quantity
		// is used.
		hql.append("      ,CASE WHEN unmeOp.dmTipoMedida = '"+filter.getUnidadeMedida().getDmTipoMedida()+"' ");
		hql.append("			THEN orpr.qtExpedicao ");
		hql.append("			ELSE orpr.qtExpedicaoGer END as qtExpedicaoOp ");
		
		// When item values are hidden, a constant 0 keeps the same column in the result. coalesce
		// also turns a missing indexed price into 0.
		if(filter.isExibirValoresItensPedidos()){
			hql.append("  ,coalesce(itpx.vlUnitario, 0D) as vlUnitarioNf ");
		}else{
			hql.append("  ,0D as vlUnitarioNf ");
		}
		
		hql.append("      ,unme.idUnidadeMedida as idUnidadeMedidaGerencialNf ");
		hql.append("      ,batc                 as batch ");
		// getVlUnitarioGastosMensais must be non-null here, because doubleValue is called on it
		// and the result is written into the query as a literal.
		hql.append("      ,").append(filter.getVlUnitarioGastosMensais().doubleValue()).append(" as vlGastosMensais ");
		
		// The cost type value is echoed as a constant string column, so every row carries it.
		String value = filter.getDmTipoValorCusto().getValue();
		hql.append("      ,'").append(value).append("' as dmTipoValorCusto ");
		
		hql.append(" from      MovimentoPedido         as mope ");
		hql.append("inner join mope.roteiroItemPedido  as roip ");
		hql.append("inner join roip.pedidosOp          as peop ");
		hql.append("inner join roip.itemPedido         as itpe ");
		hql.append("inner join itpe.pedido             as pedi ");
		hql.append("inner join itpe.unidadeMedida      as unme ");
		hql.append("inner join pedi.tipoPedido         as tipe ");
		hql.append("inner join pedi.cliente            as clie ");
		hql.append("inner join peop.ordemProducao      as orpr ");
		hql.append("inner join orpr.unidadeMedida	   as unmeOp ");
		hql.append("inner join orpr.aberturaOP         as abop ");
		hql.append("inner join abop.movimentoEntradaOP as moes ");
		hql.append("inner join moes.batch              as batc ");
		hql.append("inner join orpr.empresa            as emmp ");
		hql.append("inner join orpr.tipoOrdemProducao  as tiop ");
		hql.append("inner join orpr.letraAno           as lean ");
		// This is a left join, so items without an indexed price entry are kept, matching the
		// where clause below that also tests itpx for null.
		hql.append(" left join itpe.itensPedidosIdx    as itpx ");
		hql.append(" left join itpx.parametroIndexador as pain ");
		hql.append(" left join pain.indiceEconomico    as inec ");
		
		hql.append(" left join itpe.artigo             as arti ");
		hql.append(" left join itpe.espessuraFinal     as esfi ");
		hql.append(" left join itpe.cor                as cor  ");
		
		// The movement types '4' and '5' match the ones in getIdsRoteirosItensPedidos, so both
		// queries select the same kind of movements.
		hql.append("where orpr.dmSituacao = '1' ");
		hql.append("  and mope.dmTipoMovimentoPedido in ('4','5') ");
		
		hql.append("  and emmp.cdEmpresa = :cdEmpresa ");
		map.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		// An item with indexed price entries is kept only for the chosen economic index. An item
		// with no entry passes. getIndiceEconomico must be non-null.
		hql.append("  and (itpx is null or inec.idIndiceEconomico = :idIndiceEconomico) ");
		map.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		// Only RESULTADO_MES filters the movements here by date. In RESULTADO_PEDIDO the date
		// range is applied in the pre-query to pick items, so the main query keeps all qualifying
		// movements of those items, whatever their date.
		if( filter.getDmAnaliseResultadoPedidoTipoResultado() == AnaliseResultadoPedidoTipoResultadoEnum.RESULTADO_MES ) {
			hql.append("  and mope.dtMovimento between :dtInicial and :dtFinal ");
			map.put("dtInicial", filter.getDtInicio());
			map.put("dtFinal"  , filter.getDtFim());
		}
		
		// A specific order takes precedence, and the item id list is not used in that case.
		if( filter.getPedido() != null ) {
			hql.append("  and pedi.idPedido = :idPedido ");
			map.put("idPedido", filter.getPedido().getIdPedido());
		}
		else if( filter.getDmAnaliseResultadoPedidoTipoResultado() == AnaliseResultadoPedidoTipoResultadoEnum.RESULTADO_PEDIDO ) {
			// hugeInHQL receives both the buffer and the map, so it can add the item id condition
			// together with its parameter values.
			HQLUtil.hugeInHQL( listIdsItensPedidos, "itpe.idItemPedido", hql, map );
		}
		
		// The fragment begins with " and", so it must be appended after the where conditions and
		// before group by.
		hql.append( getParserFiltros( filter ) );
		
		// Every non-aggregated selected expression has to appear here. moes.qtMovimento and
		// moes.qtMovimentoGer are grouped but not selected, so rows also split by the entry
		// movement quantities.
		hql.append(" group by emmp.cdEmpresa ");
		hql.append("      ,clie.nmFantasia ");
		hql.append("      ,arti.nmDetalheCaracteristica ");
		hql.append("      ,cor.nmDetalheCaracteristica ");
		hql.append("      ,esfi.nmDetalheCaracteristica ");
		
		hql.append("	  ,pedi.nrPedido ");
		hql.append("	  ,pedi.nrAno ");
		hql.append("	  ,tipe.nmTipoPedido ");
		hql.append("	  ,itpe.sqItemPedido ");
	
		hql.append("      ,itpe.qtPedido ");
		hql.append("      ,itpe.qtPedidoGer ");
		hql.append("      ,itpx.vlUnitario ");
		
		hql.append("	  ,orpr.nrOrdemProducao ");
		hql.append("	  ,emmp.cdLetraEmpresa ");
		hql.append("	  ,lean.txLetraAno ");
		hql.append("	  ,tiop.cdTipoOrdemProducao ");
		
		hql.append("      ,orpr.qtExpedicao ");
		hql.append("      ,orpr.qtExpedicaoGer ");
		hql.append("      ,moes.qtMovimento ");
		hql.append("      ,moes.qtMovimentoGer ");
		hql.append("      ,unmeOp.dmTipoMedida ");
		hql.append("      ,unme.idUnidadeMedida ");
		// batc is selected as a whole entity, so its grouping columns come from the DAO for the
		// Batch class rather than being listed by hand.
		hql.append("	  ,").append(dao.createGroupByForBean( Batch.class, "batc"));
		
		hql.append(" order by emmp.cdEmpresa ");
		hql.append("      ,clie.nmFantasia ");
		hql.append("      ,arti.nmDetalheCaracteristica ");
		hql.append("      ,cor.nmDetalheCaracteristica ");
		hql.append("      ,esfi.nmDetalheCaracteristica ");
		hql.append("	  ,pedi.nrPedido ");
		hql.append("	  ,pedi.nrAno ");
		hql.append("	  ,tipe.nmTipoPedido ");
		hql.append("	  ,itpe.sqItemPedido ");
		hql.append("      ,itpe.qtPedido ");
		hql.append("      ,itpe.qtPedidoGer ");
		hql.append("      ,itpx.vlUnitario ");
		
		hql.append("      ,moes.qtMovimento ");
		hql.append("      ,moes.qtMovimentoGer ");
		hql.append("      ,unme.idUnidadeMedida ");
		
		// The select aliases, such as cdEmpresa and txPedidoVenda, are passed with the
		// AnaliseResultado class. Renaming an alias changes what the result type receives.
		return dao.namedQuery(AnaliseResultado.class, hql.toString(),map);
	}

	/**
	 * Returns the distinct ids of items that had type '4' or '5' movements for the company between
	 * the filter dates. It reaches the item through mope.itemPedido directly, not through
	 * roteiroItemPedido as the main query does. The dates must be set even though the main query
	 * uses them only in RESULTADO_MES.
	 */
	private List<Integer> getIdsRoteirosItensPedidos( AnaliseResultadoPedidoFilter filter ) {
		Map<String, Object> map = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select distinct itpe.idItemPedido ");
		hql.append("from MovimentoPedido as mope ");
		hql.append("inner join mope.itemPedido as itpe ");
		hql.append("inner join mope.empresa as empr ");
		hql.append("where mope.dmTipoMovimentoPedido in ('4','5') ");
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		map.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		hql.append("  and mope.dtMovimento between :dtInicial and :dtFinal ");
		map.put("dtInicial", filter.getDtInicio());
		map.put("dtFinal"  , filter.getDtFim());
		
		List<Integer> queryResult = dao.namedQuery(hql.toString(), map);
		return queryResult;
	}

	/**
	 * Returns a where fragment that begins with " and". Optional conditions on production order
	 * types and production order ids are each wrapped in parentheses.
	 */
	private String getParserFiltros(AnaliseResultadoPedidoFilter filter) {
		
		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();
		
		// All five client, order type and characteristic ranges share one parser, so they come out
		// of a single hql() call as one condition.
		parser.parse("clie.cdPessoa"                 , filter.getCdsClientes()         , false);
		parser.parse("tipe.idTipoPedido"             , filter.getCdsTiposPedidos()  , false);
		parser.parse("arti.cdDetalheCaracteristica"  , filter.getCdsArtigos()          , false);
		parser.parse("cor.cdDetalheCaracteristica"   , filter.getCdsCores()            , false);
		parser.parse("esfi.cdDetalheCaracteristica"  , filter.getCdsEspessuras()       , false);
		
		hql.append(" and ").append(parser.hql());
		
		// Each optional filter uses a fresh parser, so its output holds only that field's
		// condition. The id filter is the only one that passes true.
		if(filter.filtrarTiposOrdensProducoes()){
			parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
			hql.append(" and (").append(parser.hql()).append(") ");
		}
		
		if(filter.filtrarOrdensProducoes()){
			parser = new HQLRangeParser();
			parser.parse("orpr.idOrdemProducao",filter.getIdsOrdensProducoes(), true);
			hql.append(" and (").append(parser.hql()).append(") ");
		}
		
		return hql.toString();
	}
}
