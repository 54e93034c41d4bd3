/*
 * Builds an HQL query over OrdemProducao joined with its produto and adds one condition for each
 * filled field of a ConsultaOrdemProducaoFilter. It runs the query through the DaoManager with
 * named parameters, and the rows come back as ConsultaSimplesOrdemProducaoView objects ordered by
 * order id. Each call builds a fresh HQLBuilder, so no state is shared between queries.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.domain.ConsultaOrdemProducaoFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.ConsultaSimplesOrdemProducaoView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Consulta simplificada de Ordens de Produção
 */
@AntaraService
public class ConsultaSimplesOrdemProducaoService {
	
	@Resource
	private DaoManager dao;
	
	public List<ConsultaSimplesOrdemProducaoView> query(ConsultaOrdemProducaoFilter filter) {
		HQLBuilder hql = new HQLBuilder();

		
		hql.append("Select  ");
		hql.append("   orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append(" , orpr.idOrdemProducao as idOrdemProducao ");
		hql.append(" , orpr.dtEntrada as dtCriacaoOP           ");
		// The whole joined produto entity is selected, not one of its columns.
		hql.append(" , prod as produtoFinalOP                  ");
		hql.append(" from OrdemProducao as orpr                ");
		hql.append(" inner join orpr.produto as prod           ");
		
		// The always-true condition lets every optional filter below begin with and, whatever
		// filters come before it.
		hql.append("	where 1=1                              ");
		
		// Ids and order numbers arrive as free-text range expressions, and HQLRangeParser turns
		// each one into a condition on the named column; a blank string adds no condition.
		if (StringUtils.isNotBlank(filter.getIdsOrdensProducoes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("orpr.idOrdemProducao", filter.getIdsOrdensProducoes(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (StringUtils.isNotBlank(filter.getNrsOrdensProducoes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("orpr.nrOrdemProducao", filter.getNrsOrdensProducoes(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
				
		if (null != filter.getProdutoFinalOP()) {
			// The value passed with the fragment is collected by the builder and handed to
			// namedQuery through toNamedParameters, so the product code is bound to :cdProduto.
			hql.append(" and prod.cdProduto = :cdProduto", filter.getProdutoFinalOP().getCdProduto());
		}
		
		// Each bound is applied only when its date is filled, so the period may be open on either side.
		if(null != filter.getDtInicialCriacaoOP()){			
			hql.append(" and orpr.dtEntrada >= :dtInicial ", filter.getDtInicialCriacaoOP());
		}
		if(null != filter.getDtFinalCriacaoOP()){
			hql.append(" and orpr.dtEntrada <= :dtFinal ", filter.getDtFinalCriacaoOP());	
		}
		
		hql.append("	order by orpr.idOrdemProducao ");
		
		return dao.namedQuery(ConsultaSimplesOrdemProducaoView.class, hql.toString(), hql.toNamedParameters());
	}

}
