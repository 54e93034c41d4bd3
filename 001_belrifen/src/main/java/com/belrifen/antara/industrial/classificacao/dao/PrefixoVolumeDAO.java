/*
 * Reads, saves and deletes PrefixoVolume records through the injected DaoManager, allowing at most
 * one prefix per client when a new record is inserted. Both get by id and queryByExample pass each
 * result's cliente to initialize, so the client is loaded with the prefix. save calls
 * validaUnicidade first and rejects a new record whose client already has a prefix.
 */
package com.belrifen.antara.industrial.classificacao.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.classificacao.domain.PrefixoVolume;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/******************************************************************************* 
 * Classe para os dados do Prefixo Volume
 ******************************************************************************/

@AntaraService
public class PrefixoVolumeDAO
{
	/**********************************************************
	 * ATRIBUTOS DA CLASSE
	 **********************************************************/
	@Resource
	DaoManager dao;
	
	/**********************************************************
	 * METODO PARA BUSCAR O Prefixo Volume
	 **********************************************************/
	public PrefixoVolume get(Integer idPrefixoVolume)
	{
		PrefixoVolume prefixoVolume = dao.load(PrefixoVolume.class, idPrefixoVolume);
		// The client is loaded before the prefix is returned, so callers can read it from the
		// prefix.
		dao.initialize(prefixoVolume.getCliente());
		return prefixoVolume;
	}

	
	/**********************************************************
	 * METODO PARA BUSCAR LISTA DE Prefixo Volume
	 **********************************************************/
	public List<PrefixoVolume> queryByExample(PrefixoVolume example)
	{
		List<PrefixoVolume> list = dao.queryByExample(PrefixoVolume.class, example);
		// The loop runs only over a non-empty list; otherwise the list is returned as it came from
		// the query.
		if(CollectionsUtil.isNotEmpty(list)){
			for (PrefixoVolume prvo : list) {
				dao.initialize(prvo.getCliente());
			}
		}
		return list;
	}

	
	/**********************************************************
	 * METODO PARA BUSCAR Prefixo Volume por cliente
	 **********************************************************/
	public PrefixoVolume get(Pessoa cliente)
	{
		// A null client returns null without running a query.
		if(cliente == null){
			return null;
		}
		
		DetachedCriteria criteria = DetachedCriteria.forClass(PrefixoVolume.class)
				.add(Restrictions.eq("cliente", cliente));
		
		// The unique read expects one prefix per client, which is the rule validaUnicidade keeps
		// for new records.
		return (PrefixoVolume) dao.uniqueResultByDetachedCriteria(criteria);
	}
	
	
	/**********************************************************
	 * METODO PARA SALVAR Prefixo Volume
	 **********************************************************/
	public PrefixoVolume save(PrefixoVolume prefixoVolume)
	{
		// Records that already have an id pass straight through. A new record whose client already
		// has a prefix raises BusinessRuleException with MSG_REGISTRO_JA_EXISTENTE, and nothing is
		// saved.
		if (validaUnicidade(prefixoVolume))
		{
			dao.save(prefixoVolume);
		} else
		{
			throw new BusinessRuleException("MSG_REGISTRO_JA_EXISTENTE", true);
		}
		return prefixoVolume;
	}
	
	
	/**********************************************************
	 * METODO PARA VALIDAR UNICIDADE Prefixo VOLUME
	 **********************************************************/
	private boolean validaUnicidade(PrefixoVolume prefixoVolume)
	{
		// TRUE SE JA TIVER ID, INFORMANDO QUE PODE SALVAR
		if(prefixoVolume.getIdPrefixoVolume() != null)
		{
			return true;
		}
		
		// Only new records reach this query. It lists every prefix of the same client, so any row
		// returned means the client already has one.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select prvo ");
			hql.append(" from PrefixoVolume as prvo ");
				hql.append(" inner join prvo.cliente clie ");
		hql.append(" where 1 = 1 ");
				
		hql.append("   and clie = ? ");
			params.add(prefixoVolume.getCliente());

		List<PrefixoVolume> result = dao.query(hql.toString(), params.toArray());
	
		// A null result is treated the same as an empty one, and the save may proceed.
		if (result != null && result.size() > 0) return false;
		return true;
	}
	
	
	/**********************************************************
	 * METODO PARA REMOVER Prefixo VOLUME
	 **********************************************************/
	public void delete(PrefixoVolume prefixoVolume)
	{
		dao.delete(prefixoVolume);
	}
	
}
