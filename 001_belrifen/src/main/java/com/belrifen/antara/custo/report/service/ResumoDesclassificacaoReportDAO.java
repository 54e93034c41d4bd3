/*
 * Summarises item disqualifications for a set of production orders by running HQL through the
 * DaoManager. Both methods pass the order ids the same way: SessionQueryHelperService stores them
 * as rows under a session helper ID, and a subquery on SessionQueryHelper reads them back. That
 * store must happen before the query runs. The first method totals disqualified quantities per
 * order and unit of measure. The second returns the product units of each order's lowest-id
 * disqualification item, keyed by order id.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.materiais.estoque.dto.ResumoEncerramentoOrdemProducaoDTO;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ResumoDesclassificacaoReportDAO {

	/**
	 * Supplies the per-session helper ID and writes the id set as rows that the HQL subqueries
	 * read back by that ID.
	 */
	@Resource private SessionQueryHelperService sessionQueryHelperService;
	
	@Resource private DaoManager dao;
	
	/**
	 * If the set fails CollectionsUtil.isNotEmpty, no query runs and this returns null rather than
	 * an empty list, so callers must check for null.
	 */
	public List<ResumoEncerramentoOrdemProducaoDTO> getResumosDesclassificacoesOrdensProducoes(Set<Integer> idsOrdensProducoes){
		
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
		
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		
		if(CollectionsUtil.isNotEmpty(idsOrdensProducoes)){
			
			StringBuilder hql = new StringBuilder();
			hql.append("select 	  orpr.idOrdemProducao as idOrdemProducao ");
			hql.append(" 		, unme.cdUnidadeMedida as cdUnidadeMedida ");
			hql.append(" 		, unme.idUnidadeMedida as idUnidadeMedida ");
			// Sums run per group, so one order gives several rows when its items' products differ
			// in unit. Example: items of 5 and 3 in one unit and 2 in another give rows of 8 and
			// 2.
			hql.append(" 		, sum(idop.quantidade) as quantidadeEncerramento ");
			hql.append(" 		, unmg.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
			hql.append(" 		, unmg.idUnidadeMedida as idUnidadeMedidaGerencial ");
			hql.append(" 		, sum(idop.quantidadeGerencial) as quantidadeEncerramentoGer ");
			hql.append("        , orpr.nrOrdemProducao as nrOrdemProducao ");
			hql.append("        , umop.idUnidadeMedida as idUnidadeMedidaOrdemProducao ");
			hql.append("        , umopg.idUnidadeMedida as idUnidadeMedidaGerencialOrdemProducao ");
			hql.append("        , orpr.qtFator as qtFatorOrdemProducao ");
			hql.append(" from ItemDesclassificacaoOP as idop ");
			hql.append(" inner join idop.produto as prod ");
			hql.append(" inner join prod.unidadeMedida as unme ");
			hql.append(" inner join prod.unidadeMedidaGerencial as unmg ");
			hql.append(" inner join idop.desclassificacaoOP as deop ");
			hql.append(" inner join deop.ordemProducaoBatch as opba ");
			hql.append(" inner join opba.ordemProducao as orpr ");
			hql.append(" inner join orpr.unidadeMedida as umop ");
			hql.append(" inner join orpr.unidadeMedidaGer as umopg ");
			
			// This must run before the query executes. For ids {10, 20} it stores 10 and 20 under
			// sessionQueryHelperID, and the subquery below returns exactly those values.
			sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsOrdensProducoes);
			hql.append(" where orpr.idOrdemProducao in ( select seqh.identifierNumeric ");
			hql.append("                         from SessionQueryHelper seqh  ");
			hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
			parameters.put("sessionQueryHelperID", sessionQueryHelperID);
			
			// Only disqualifications whose dmSituacao is 'N' count towards the sums.
			hql.append(" and deop.dmSituacao = 'N' ");
			
			
			// Every non-aggregated column in the select list is repeated here; a column added to
			// the select must also be added to this list.
			hql.append(" group by orpr.idOrdemProducao ");
			hql.append("        , unme.cdUnidadeMedida ");
			hql.append("        , unme.idUnidadeMedida ");
			hql.append("        , unmg.cdUnidadeMedida ");
			hql.append("        , unmg.idUnidadeMedida ");
			hql.append("        , orpr.nrOrdemProducao ");
			hql.append("        , umop.idUnidadeMedida ");
			hql.append("        , umopg.idUnidadeMedida ");
			hql.append("        , orpr.qtFator ");
			
			return dao.namedQuery(ResumoEncerramentoOrdemProducaoDTO.class, hql.toString(), parameters);
		}
		
		return null;
	}
	
	
	
	/**
	 * Returns an empty map, never null, when the set fails the isNotEmpty check. Orders that have
	 * no disqualification item are absent from the map.
	 */
	public Map<Integer, ResumoEncerramentoOrdemProducaoDTO> getUnidadesMedidaDaPrimeiraDesclassificacaoDasOPs(Set<Integer> idsOrdensProducoes){
		
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
		
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		
		Map<Integer, ResumoEncerramentoOrdemProducaoDTO> result = new HashMap<Integer, ResumoEncerramentoOrdemProducaoDTO>();
		
		if(CollectionsUtil.isNotEmpty(idsOrdensProducoes)){
			
			StringBuilder hql = new StringBuilder();
			hql.append("select 	  orpr2.idOrdemProducao as idOrdemProducao ");
			hql.append(" 		, unmp.idUnidadeMedida as idUnidadeMedida ");
			hql.append(" 		, unmp.cdUnidadeMedida as cdUnidadeMedida ");
			hql.append(" 		, unmg.idUnidadeMedida as idUnidadeMedidaGerencial ");
			hql.append(" 		, unmg.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
			hql.append(" from ItemDesclassificacaoOP as idop2 ");
			hql.append(" inner join idop2.produto as prod ");
			hql.append(" inner join prod.unidadeMedida as unmp ");
			hql.append(" inner join prod.unidadeMedidaGerencial as unmg ");
			hql.append(" inner join idop2.desclassificacaoOP as deop2 ");
			hql.append(" inner join deop2.ordemProducaoBatch as opba2 ");
			hql.append(" inner join opba2.ordemProducao as orpr2 ");
			// The inner query picks the lowest item id for each order. The outer query then reads
			// only the product units of that one item.
			hql.append(" where idop2.idItemDesclassificacaoOP in ( ");
			hql.append("	select min(idop.idItemDesclassificacaoOP) from ItemDesclassificacaoOP as idop ");
			hql.append("	inner join idop.desclassificacaoOP as deop ");
			hql.append("	inner join deop.ordemProducaoBatch as opba ");
			hql.append("	inner join opba.ordemProducao as orpr ");
			hql.append("	where 1=1 ");
			
			// Must precede query execution, as in the summary method, so that the subquery finds
			// the stored ids.
			sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsOrdensProducoes);
			hql.append(" and orpr.idOrdemProducao in ( select seqh.identifierNumeric ");
			hql.append("                         from SessionQueryHelper seqh  ");
			hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
			parameters.put("sessionQueryHelperID", sessionQueryHelperID);
			
			// Grouping by order yields one minimum per order, so the outer query returns at most
			// one row per order.
			hql.append("	group by orpr.idOrdemProducao ");
			hql.append(") ");
			
			List<ResumoEncerramentoOrdemProducaoDTO> queryResult = dao.namedQuery(ResumoEncerramentoOrdemProducaoDTO.class, hql.toString(), parameters);
			
			// Each order appears in at most one row, so a put here never replaces an earlier entry
			// for the same order.
			for (ResumoEncerramentoOrdemProducaoDTO unidadeMedidaEncerramentoOrdemProducaoDTO : queryResult) {
				result.put(unidadeMedidaEncerramentoOrdemProducaoDTO.getIdOrdemProducao(), unidadeMedidaEncerramentoOrdemProducaoDTO);
			}
		}
		
		return result;
	}

}
