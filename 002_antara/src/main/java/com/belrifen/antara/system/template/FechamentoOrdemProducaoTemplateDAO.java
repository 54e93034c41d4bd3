/*
 * Finds the closure (EncerramentoOP) and declassification (DesclassificacaoOP) records for one
 * production order whose dmSituacao is 'N'. Each record reaches its order through its
 * ordemProducaoBatch. Both methods build the same HQL with one positional parameter, the order id,
 * and run it through the injected DaoManager.
 */
package com.belrifen.antara.system.template;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class FechamentoOrdemProducaoTemplateDAO {
	
	@Resource
	private DaoManager dao;
	
	/**
	 * ordemProducao must not be null, since its id is read directly when the parameter is bound.
	 */
	public List<EncerramentoOP> buscaEncerramentosOP(OrdemProducao ordemProducao){
		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select enop ");
		hql.append(" from EncerramentoOP enop ");
		// The inner joins drop any closure that has no batch, or whose batch has no order.
		hql.append(" inner join enop.ordemProducaoBatch opb ");
		hql.append(" inner join opb.ordemProducao op ");
		// The always-true condition lets every later filter start with "and".
		hql.append(" where 1=1 ");
		hql.append(" and enop.dmSituacao = 'N' ");
		hql.append(" and op.idOrdemProducao = ? ");
		params.add(ordemProducao.getIdOrdemProducao());
		
		return dao.query(hql.toString(), params.toArray());
	}
	
	public List<DesclassificacaoOP> buscaDesclassificacoesOP(OrdemProducao ordemProducao){
		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select deop ");
		hql.append(" from DesclassificacaoOP deop ");
		hql.append(" inner join deop.ordemProducaoBatch opb ");
		hql.append(" inner join opb.ordemProducao op ");
		hql.append(" where 1=1 ");
		hql.append(" and deop.dmSituacao = 'N' ");
		hql.append(" and op.idOrdemProducao = ? ");
		params.add(ordemProducao.getIdOrdemProducao());
		
		return dao.query(hql.toString(), params.toArray());
	}

}
