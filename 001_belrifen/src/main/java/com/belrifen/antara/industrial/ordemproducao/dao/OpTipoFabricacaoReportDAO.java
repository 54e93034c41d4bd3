/*
 * Builds and runs an HQL report query over production orders and returns
 * OpTipoFabricacaoReportView rows ordered by order number. The filter's date type picks which
 * order date is bounded by the period. Optional equality filters and code-range filters then
 * narrow the result. The code ranges for several fields are fed into one shared HQLRangeParser,
 * and its combined condition is appended once near the end, after an optional observation-type
 * subquery.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.AberturaLiberacaoCurtimento;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTipoFabricacaoFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTipoFabricacaoReportView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * <p>Titulo: OpTipoFabricacaoReportDAO.java</p>
 * Objeto responsavel toda integração entre objetos memoria e persistencia
 * 
 *
 */

@AntaraRepository
public class OpTipoFabricacaoReportDAO {

	/**
	 * Injected by the container and used only to run the finished query.
	 */
	@Resource	
	private DaoManager dao;
	
	/**
	 * Retorna as ordens de produção do relatório por tipo de fabricação.
	 * 
	 * @param filter filtro do relatório
	 * @return ordens de produção encontradas
	 */
	@SuppressWarnings("unchecked")
	public List<OpTipoFabricacaoReportView> getOpTipoFabricacao(OpTipoFabricacaoFilter filter) {

		// Query text and named parameters are built side by side, so every :name appended to hql
		// needs a matching key in map before the query runs.
		StringBuffer hql = new StringBuffer();
		Map<String, Object> map = new HashMap<String, Object>();
		// Shared by every range filter except observation types, so their conditions come out of a
		// single hql() call.
		HQLRangeParser parser  = new HQLRangeParser();

		hql.append("select orpr.nrOrdemProducao as nrOrdemProducao, ");
		hql.append("	   orpr.idOrdemProducao as idOrdemProducao, ");
		hql.append(" 	   orpr.empresa as empresa, ");
		hql.append(" 	   orpr.dmSituacao as dmSituacao, ");
		// The stock date is exposed under the alias dtAbertura, so the view's opening date holds
		// dtEstoque, not dtEntrada.
		hql.append(" 	   orpr.dtEstoque as dtAbertura, ");
		hql.append(" 	   orpr.dtEncerramento as dtEncerramento, ");
		hql.append(" 	   orpr.dmFabricacao as dmFabricacao, ");
		hql.append(" 	   orpr.qtPrincipal as qtPrincipal, ");
		hql.append(" 	   opob.txObservacao as txObservacao, ");
		hql.append(" 	   unme.cdUnidadeMedida as unidadeMedida, ");
		hql.append(" 	   orpr.qtGerencial as qtGerencial, ");
		hql.append(" 	   clie.nmFantasia as nmCliente, ");
		hql.append(" 	   clie.cdPessoa as cdCliente, ");
		hql.append(" 	   lean.txLetraAno as txLetraAno, ");
		hql.append(" 	   itpe.txObservacaoInterna as txObservacaoPedido, ");
		hql.append(" 	   espf.nmDetalheCaracteristica as nmEspessuraFinal, ");
		hql.append(" 	   arti.nmDetalheCaracteristica as nmArtigo, ");
		hql.append(" 	   cor.nmDetalheCaracteristica as nmCor, ");
		hql.append(" 	   fixa.nmDetalheCaracteristica as nmFixacao, ");
		hql.append(" 	   tiac.nmDetalheCaracteristica as nmTipoAcabado, ");
		// Each alias must match a property of OpTipoFabricacaoReportView for the named query to
		// fill it.
		hql.append(" 	   tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("from OrdemProducao as orpr ");
		// Orders lacking a type, client, year letter or unit of measure are dropped by these inner
		// joins, while the left joins below keep orders without those links.
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.cliente as clie ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.unidadeMedida as unme ");
		hql.append("left join orpr.ordemProducaoObservacao opob ");
		// Left joining the order's pedido collection gives one row per linked item, so an order
		// linked to several items appears several times.
		hql.append("left join orpr.pedidosOp as peop ");
		hql.append("left join peop.roteiroItemPedido as roip ");
		hql.append("left join roip.itemPedido as itpe ");
		hql.append("left join orpr.fixacao as fixa ");
		hql.append("left join orpr.artigo as arti ");
		hql.append("left join orpr.tipoAcabado as tiac ");
		hql.append("left join orpr.cor as cor ");
		hql.append("left join orpr.espessuraFinal as espf ");
		
		// Chooses the bounded date: ABERTURA uses dtEntrada, LIBERACAO uses dtEstoque and
		// CURTIMENTO uses dtCurtimento; the where keyword is written only by these branches.
		if(filter.getTipoData().equals(AberturaLiberacaoCurtimento.ABERTURA)){
			hql.append("where orpr.dtEntrada between :dtInicial and :dtFinal ");
		}
		if(filter.getTipoData().equals(AberturaLiberacaoCurtimento.LIBERACAO)){
			hql.append("where orpr.dtEstoque between :dtInicial and :dtFinal ");
		}
		if(filter.getTipoData().equals(AberturaLiberacaoCurtimento.CURTIMENTO)){
			hql.append("where orpr.dtCurtimento between :dtInicial and :dtFinal ");
		}
		
		// Both bounds are bound unconditionally, since each date branch references them.
		map.put("dtInicial", filter.getDtInicial());
		map.put("dtFinal",filter.getDtFinal());
		
		if(filter.getDmSituacao()!=null){
			// The parameter is spelled dmSitucao here and in the put below, and both spellings
			// must stay identical.
			hql.append("and orpr.dmSituacao = :dmSitucao  ");
			map.put("dmSitucao", filter.getDmSituacao());
		}
		if(filter.getDmFabricacao()!=null){
			hql.append("and orpr.dmFabricacao = :dmFabricacao ");
			map.put("dmFabricacao", filter.getDmFabricacao());
		}
		if(filter.getEmpresa()!=null){
			hql.append("and orpr.empresa = :empresa ");
			map.put("empresa", filter.getEmpresa());
		}
		
		// Null or empty code lists skip the field entirely; cliente codes are the only ones parsed
		// with true as the third argument.
		if(filter.getNrsOrdemProducao()!=null && !filter.getNrsOrdemProducao().isEmpty()){
			parser.parse("orpr.nrOrdemProducao", filter.getNrsOrdemProducao(),false);
		}
		
		if(filter.getCdsArtigo()!=null && !filter.getCdsArtigo().isEmpty()){
			parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigo(), false);
		}

		if(filter.getCdsCliente()!=null && !filter.getCdsCliente().isEmpty()){
			parser.parse("clie.cdPessoa", filter.getCdsCliente(), true);
		}

		if(filter.getCdsCor()!=null && !filter.getCdsCor().isEmpty()){
			parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCor(), false);
		}
		if(filter.getCdsFixacao()!=null && !filter.getCdsFixacao().isEmpty()){
			parser.parse("fixa.cdDetalheCaracteristica", filter.getCdsFixacao(), false);
		}
		if(filter.getCdsTipoAcabado()!=null && !filter.getCdsTipoAcabado().isEmpty()){
			parser.parse("tiac.cdDetalheCaracteristica", filter.getCdsTipoAcabado(), false);
		}
		if(filter.getCdsTipoOp()!=null && !filter.getCdsTipoOp().isEmpty()){
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTipoOp(), false);
		}
		
        // Observation types get their own parser because their condition must sit inside the
        // correlated subquery on the order's observations, not in the outer where.
        if(StringUtils.isNotEmpty(filter.getCdsTipoObs())){
            HQLRangeParser parserObservacoes = new HQLRangeParser();
            parserObservacoes.parse("tiob.cdTipoObservacao", filter.getCdsTipoObs(), false);
            hql.append(" and exists ( select opob ");
                    hql.append("              from OpObservacao opob ");
                    hql.append("              inner join opob.tipoObservacao tiob ");
                    hql.append("              where opob.ordemProducao = orpr ");
                    // Only observations whose ativoInativo is ATIVO can satisfy the exists.
                    hql.append("              and opob.ativoInativo = :ativoInativo ");
                hql.append(" and ").append(parserObservacoes.hql()).append(" ) ");
            map.put("ativoInativo", AtivoInativo.ATIVO);
        }
        
		
		// The accumulated range condition from the shared parser is appended here, after every
		// range field has been parsed.
		hql.append(" and ").append(parser.hql()).append(" ");
		hql.append("order by orpr.nrOrdemProducao ");
		
		return dao.namedQuery(OpTipoFabricacaoReportView.class, hql.toString(), map);
	}
	
}
