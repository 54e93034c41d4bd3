/*
 * Saves classification progress records and classification logs, and finds the progress record
 * linked to a classification session by its id. Both lookups use the same HQL join from the
 * progress record to its session: one counts the matches and the other fetches the single match.
 * The saves hand the object to the shared DAO manager. The caller's instance is returned so it can
 * be chained.
 */
package com.belrifen.antara.industrial.classificacao.dao;

import com.belrifen.antara.industrial.classificacao.domain.AndamentoClassificacao;
import com.belrifen.antara.industrial.classificacao.domain.LogClassificacaoVolume;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class AndamentoClassificacaoDAO {

	@Resource
	private HibernateDaoManager dao;
	
	
	/**
	 * Persistir Andamento
	 * @param andamentoClassificacao
	 */
	public AndamentoClassificacao saveAndamento(AndamentoClassificacao andamentoClassificacao){
		dao.save(andamentoClassificacao);
		return andamentoClassificacao;
	}
	
	
	public void saveLog(LogClassificacaoVolume log){
		dao.save(log);
	}
	
	
	/**
	 * Returns true when at least one progress row is joined to the given session id. The count
	 * comes back as a Number and is read as an int, so a count of 2 gives true and 0 gives false.
	 */
	public Boolean existeAndamentoClassificacaoParaSessao(Integer idSessaoClassificacaoVolume){
        Map<String, Object> parameters = new HashMap<String, Object>();
        
        StringBuffer hql = new StringBuffer();
        
        hql.append("select count(ancl) ");
        hql.append("from AndamentoClassificacao ancl ");
        hql.append("inner join ancl.sessaoClassificacaoVolume secl ");
        
        // "1=1" lets each real filter that follows start with "and".
        hql.append("where 1=1 ");
        hql.append("and secl.idSessaoClassificacaoVolume = :idSessao ");
        parameters.put("idSessao", idSessaoClassificacaoVolume);
        
        Number count = (Number)dao.uniqueNamedQuery(hql.toString(), parameters);
        return count.intValue() > 0;
	}
	
	/**
	 * The row is read as a unique result, so this expects at most one progress record per session.
	 */
	public AndamentoClassificacao buscaAndamentoClassificacaoPelaSessao(Integer idSessaoClassificacaoVolume){
        Map<String, Object> parameters = new HashMap<String, Object>();
        
        StringBuffer hql = new StringBuffer();
        
        hql.append("select ancl ");
        hql.append("from AndamentoClassificacao ancl ");
        hql.append("inner join ancl.sessaoClassificacaoVolume secl ");
        
        hql.append("where 1=1 ");
        hql.append("and secl.idSessaoClassificacaoVolume = :idSessao ");
        parameters.put("idSessao", idSessaoClassificacaoVolume);
        
        AndamentoClassificacao andamentoClassificacao = (AndamentoClassificacao)dao.uniqueNamedQuery(hql.toString(), parameters);
        // The session association is initialized only when a row was found. A missing row is
        // returned as null.
        if(andamentoClassificacao!=null){
			dao.initialize(andamentoClassificacao.getSessaoClassificacaoVolume());
		}
		return andamentoClassificacao;
	}
}
