package com.belrifen.antara.materiais.estoque.bo.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import javax.annotation.Resource;

@AntaraRepository
public class RequisicaoEstoqueDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Retorna um boolean para verificar se existe alguma requisição com o mesmo número
	 * 
	 * @param nrRequisicao - Long
	 * @param empresa - Empresa
	 * 
	 * @return boolean 
	 */	
	public boolean isNumeroInvalido( Long nrRequisicao, Empresa empresa ){
		
		HQLBuilder hql = new HQLBuilder();
		hql.append("select COUNT(*) ");
		hql.append("from RequisicaoEstoque as rees ");
		hql.append("where rees.nrRequisicaoEstoque = :nrRequisicao ", nrRequisicao );
		
		if( empresa != null ) {
			hql.append("and rees.empresa = :empresa ", empresa );
		}
		
		Long result = (Long) dao.uniqueNamedQuery( hql.toString(), hql.toNamedParameters() );
		
		return (result != null && result > 0);
	}
	
	/**
	 * Retorna o maior número de requisição de uma empresa.
	 * 
	 * @param empresa - Empresa
	 * @return Long
	 */
	public Long getMaxNrRequisicao(Empresa empresa){
		
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select max(rees.nrRequisicaoEstoque) ");
		hql.append("from RequisicaoEstoque as rees ");
		hql.append("where rees.empresa = :empresa ", empresa );
		
		final Long result = (Long) dao.uniqueNamedQuery( hql.toString(), hql.toNamedParameters() );
		
		return ((result == null) ? 0 : result.longValue());
	}

	
}
