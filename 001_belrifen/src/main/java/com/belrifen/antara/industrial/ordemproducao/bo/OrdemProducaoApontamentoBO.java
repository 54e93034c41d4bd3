/*
 * Provides the ApontamentoBO sync query for OrdemProducao, plus two helpers that report which
 * child item ids are not yet stored for an order. getRegisters fetches each order with its
 * letraAno, tipoOrdemProducao and empresa and applies the inherited date filter on the orpr alias.
 * The two analyze methods project the stored OpOperacional or OpProgramacao ids of one order. They
 * then strip the ids they find from the list the caller passed in.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.formulacao.bo.ApontamentoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

@AntaraService(value="OrdemProducaoApontamentoBO")
public class OrdemProducaoApontamentoBO extends ApontamentoBO {
	@SuppressWarnings("unchecked")
	@Override
	public List<OrdemProducao> getRegisters(Class clazz, Date dataStamp) throws AntaraException {
		final List<Object> params = new ArrayList<Object>();
		final StringBuilder hql = new StringBuilder();
		
		hql.append(" select orpr ");
		hql.append(" from OrdemProducao as orpr ");
		hql.append(" left join fetch orpr.letraAno ");		
		hql.append(" left join fetch orpr.tipoOrdemProducao ");		
		hql.append(" left join fetch orpr.empresa ");

		hql.append(" where 1=1 ");
		// Unlike the OpOperacional and OpProgramacao queries, orders of any dmSituacao are
		// included and no ordering is added.
		buildDataFilter(dataStamp, "orpr", hql, params);
		
		return this.dao.query(hql.toString(), params.toArray());
	}
	
	/**
	 * Compara os itens operacionais da OP atual e a OP banco.
	 * Retorna o ID dos itens que estão na OP atual(currentOperacionais) que não estão na OP banco.
	 */
	public List<Integer> analyzeCurrentOperacionais (Integer idOrdemProducao, List<Integer> currentOperacionais) throws AntaraException {
		DetachedCriteria criteria = DetachedCriteria.forClass(OpOperacional.class);
		criteria.setProjection(Projections.property("idOpOperacional"));
		criteria.add(Restrictions.eq("ordemProducao.idOrdemProducao", idOrdemProducao));
		// The in restriction is added only for a non-empty list. For an empty list the query
		// returns every id of the order, and removeAll on the empty list still leaves it empty.
		if(currentOperacionais != null && currentOperacionais.size() > 0)
			criteria.add(Restrictions.in("idOpOperacional", currentOperacionais));
		
		Collection existentOperacionais = dao.findByDetachedCriteria(criteria);
		// removeAll changes the caller's own list and returns it. For example, current ids [5, 8,
		// 12] where the order already has 5 and 12 leave [8].
		currentOperacionais.removeAll(existentOperacionais);
		return currentOperacionais;
	}

	/**
	 * Compara os itens programações da OP atual e a OP banco.
	 * Retorna o ID dos itens que estão na OP atual(currentProgramacoes) que não estão na OP banco.
	 */
	public List<Integer> analyzeCurrentProgramacoes (Integer idOrdemProducao, List<Integer> currentProgramacoes) throws AntaraException {
		DetachedCriteria criteria = DetachedCriteria.forClass(OpProgramacao.class);
		criteria.setProjection(Projections.property("idOpProgramacao"));
		criteria.add(Restrictions.eq("ordemProducao.idOrdemProducao", idOrdemProducao));
		// As with operational items, a non-empty list limits the projection to those ids, so only
		// ids present both in the list and in the order are removed.
		if(currentProgramacoes != null && currentProgramacoes.size() > 0)
			criteria.add(Restrictions.in("idOpProgramacao", currentProgramacoes));
		
		Collection existentProgramacoes = dao.findByDetachedCriteria(criteria);
		currentProgramacoes.removeAll(existentProgramacoes);
		return currentProgramacoes;
	}
}
