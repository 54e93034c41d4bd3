/*
 * Reads production-order data for integration code through HQL strings and Hibernate criteria, all
 * run by the injected DaoManager rather than by the inherited generic DAO. Two queries walk the
 * same join chain Pedido to itensPedidos to roteirosItensPedidos to pedidosOp to ordemProducao,
 * one in each direction. Two others sum nrMinTrabalhados over Informe rows, one for stop time and
 * one for worked time. No state is kept beyond the injected manager, so the methods can be called
 * in any order.
 */
package com.belrifen.antara.industrial.ordemproducao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.support.DataAccessUtils;

@AntaraRepository
public class IntegracaoOrdemProducaoDAO extends GenericDAOHibernate<OrdemProducao, Integer>
{	
	@Resource
	private DaoManager dao;
	
	public IntegracaoOrdemProducaoDAO(){
	   super(OrdemProducao.class);
	}
	
	/**
	 * Finds the other orders tied to the same Pedido. The two ids bind in order to the two ?
	 * markers, and the last clause leaves out the order passed in. An order is kept when its
	 * dmSituacao differs from '1' or its dmTipoEncerramento is 'P'. Both arguments must be
	 * non-null, since their ids are read before the query runs.
	 */
	public List<OrdemProducao> getOPsAbertasPedido(Pedido pedido,OrdemProducao op) throws PersistenceMechanismException
	 {
		StringBuilder hql = new StringBuilder();  			
		
		hql.append("select op from Pedido as p ")
		   .append(" inner join p.itensPedidos ip ")
		   .append(" inner join ip.roteirosItensPedidos rip ")
		   .append(" inner join rip.pedidosOp pop ")
		   .append(" inner join pop.ordemProducao op ")
		   .append(" where p.idPedido = ? ")
		   .append(" and   (op.dmSituacao !=  '1' or op.dmTipoEncerramento = 'P')")
		   .append(" and op.idOrdemProducao <> ?");
		
		return dao.query(hql.toString(), pedido.getIdPedido(), op.getIdOrdemProducao());
	 }

	/**
	 * Sums nrMinTrabalhados over Informe rows that carry an eventoParada, for one order, with
	 * dtInforme on or after dtInicial and dtInformeSaida on or before dtFinal. The step is matched
	 * by opOperacional when it is given, and otherwise by operacao, so operacao must be non-null
	 * whenever opOperacional is null. A null maquina drops the machine filter.
	 */
	public Double getMinutosParada(Integer idOrdemProducao, 
								   OpOperacional  opOperacional, 
								   Operacao operacao,
								   Date dtInicial, 
								   Date dtFinal, 
								   Maquina maquina) throws AntaraException
	{
		DetachedCriteria criteria = DetachedCriteria.forClass(Informe.class);
						 criteria.setProjection(Projections.sum("nrMinTrabalhados"));
						 criteria.add(Restrictions.eq("ordemProducao.idOrdemProducao", idOrdemProducao));
						 
						 if (opOperacional != null)
						  criteria.add(Restrictions.eq("opOperacional.idOpOperacional", opOperacional.getIdOpOperacional()));
						 else
						  criteria.add(Restrictions.eq("operacao.idOperacao", operacao.getIdOperacao()));

						 criteria.add(Restrictions.ge("dtInforme", dtInicial));
						 criteria.add(Restrictions.le("dtInformeSaida", dtFinal));
						 if (maquina != null)
						  criteria.add(Restrictions.eq("maquina.idMaquina", maquina.getIdMaquina()));
						 criteria.add(Restrictions.isNotNull("eventoParada"));

		// SQL SUM over no matching rows yields null, so callers can receive null rather than 0.
		return (Double)dao.uniqueResultByDetachedCriteria(criteria);
	}
	
	/**
	 * Counterpart of getMinutosParada: sums minutes from rows with no eventoParada and with a
	 * pessoa set, for one order and step, with no date or machine filter.
	 */
	public Double getTotalMinutosTrabalhados(Integer idOrdemProducao, Integer idOpOperacional) throws AntaraException
	{
	  DetachedCriteria criteria = DetachedCriteria.forClass(Informe.class);
	                   criteria.setProjection(Projections.sum("nrMinTrabalhados"));
	                   criteria.add(Restrictions.eq("ordemProducao.idOrdemProducao", idOrdemProducao));
	                   criteria.add(Restrictions.eq("opOperacional.idOpOperacional", idOpOperacional));
	                   criteria.add(Restrictions.isNull("eventoParada"));
	                   criteria.add(Restrictions.isNotNull("pessoa"));
	                   
	  return (Double)dao.uniqueResultByDetachedCriteria(criteria);
	}
	
	public OpOperacional findOpOperacional(Integer idOrdemProducao, Integer idOperacao) throws PersistenceMechanismException
	{
		StringBuilder sb = new StringBuilder();
		
		sb.append("select oo from OpOperacional oo ")
		  .append("where oo.ordemProducao.idOrdemProducao = ? ")
		  .append("and oo.operacao.idOperacao = ? ");
		
		// DataAccessUtils.uniqueResult returns null when nothing matches, and throws when the
		// query returns more than one distinct row for the pair.
		return (OpOperacional)DataAccessUtils.uniqueResult(
				dao.query(sb.toString(), idOrdemProducao, idOperacao));
	}

	/**
	 * Walks the join chain in reverse to list the Pedido rows that feed the given order.
	 */
	public List<Pedido> findPedido(OrdemProducao ordemProducao) throws PersistenceMechanismException
	{
		StringBuilder hql = new StringBuilder();
		
		hql.append("select p from Pedido as p ")
		   .append(" inner join p.itensPedidos ip ")
		   .append(" inner join ip.roteirosItensPedidos rip ")
		   .append(" inner join rip.pedidosOp pop ")
		   .append(" inner join pop.ordemProducao op ")
		   .append(" where op.idOrdemProducao = ? ");
		
		List<Pedido> result = dao.query(hql.toString(), ordemProducao.getIdOrdemProducao());
		
		return result;
		
	}
	
	
}
