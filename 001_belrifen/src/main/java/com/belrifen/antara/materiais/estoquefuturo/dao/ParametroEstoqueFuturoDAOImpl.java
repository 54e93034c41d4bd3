/*
 * Stores and reads each company's future-stock parameters through Hibernate, with a process-wide
 * map keyed by Empresa in front of the database. Both getters check the map first. On a miss they
 * run the same join-fetch query, pass every tipo de ordem de produção and every
 * DetalheCaracteristica of both estados-pele lists to initialize, and then cache the result. They
 * differ only when no row exists: one throws a translated business exception, the other returns
 * null and caches nothing.
 */
package com.belrifen.antara.materiais.estoquefuturo.dao;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturoTipoOp;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class ParametroEstoqueFuturoDAOImpl extends HibernateDaoManager implements ParametroEstoqueFuturoDAO 
{
	/**
	 * The map is static and synchronized, so all instances and threads share it. Entries are added
	 * on save and on successful reads and are never removed here. Once a company is cached,
	 * database changes made outside saveOrUpdate are not seen for it.
	 */
	private static Map<Empresa,ParametroEstoqueFuturo> cache = Collections.synchronizedMap(new HashMap<Empresa,ParametroEstoqueFuturo>());

	@Override
	public void saveOrUpdate(ParametroEstoqueFuturo bean)
	{
		// The cache is updated before save runs, so if save fails the cache still holds the new
		// bean.
		cache.put(bean.getEmpresa(), bean);
		save(bean);
	}

	@Override
	public ParametroEstoqueFuturo getParametroEstoqueFuturo(Empresa empresa) 
	{
		// A company whose row was never found is never stored, so each such call queries the
		// database again.
		if(cache.containsKey(empresa)) return cache.get(empresa);

		DetachedCriteria criteria = DetachedCriteria.forClass(ParametroEstoqueFuturo.class);
		criteria.add(Restrictions.eq("empresa", empresa));
		criteria.setFetchMode("empresa", FetchMode.JOIN);
		criteria.setFetchMode("estadoPele", FetchMode.JOIN);
		criteria.setFetchMode("tiposOrdensProducoes", FetchMode.JOIN);

		ParametroEstoqueFuturo result = (ParametroEstoqueFuturo) uniqueResultByDetachedCriteria(criteria);
		
		if (result != null)
		{
			for (ParametroEstoqueFuturoTipoOp tipoOp : result.getTiposOrdensProducoes())
			{
				initialize(tipoOp.getTipoOrdemProducao());
			}

			for (DetalheCaracteristica deca : result.getEstadosPelesRestricoes()) {
				initialize(deca);
			}
			
			for (DetalheCaracteristica deca : result.getEstadosPelesControles()) {
				initialize(deca);
			}
		}	
		else
		{
			// The message joins translated keys with the company's formatted text. The throw skips
			// the cache put below, so a missing row is never cached.
			I18nMessage message = I18nMessage.create().concatI18n("PARAMETRO_ESTOQUE_FUTURO").concat(" ").concatI18n("NAO_EXISTE").concat(" - ").concatI18n("EMPRESA").concat(" ").concat(empresa.toFormattedString()).end(); 
			throw new BusinessRuntimeInternationalizedException(message);
		}
		
		cache.put(result.getEmpresa(), result);
		return result;
	}
	
	@Override
	public ParametroEstoqueFuturo getParametroEstoqueFuturoSemI18nMessage(Empresa empresa) 
	{
		if(cache.containsKey(empresa)) return cache.get(empresa);

		DetachedCriteria criteria = DetachedCriteria.forClass(ParametroEstoqueFuturo.class);
		criteria.add(Restrictions.eq("empresa", empresa));
		criteria.setFetchMode("empresa", FetchMode.JOIN);
		criteria.setFetchMode("estadoPele", FetchMode.JOIN);
		criteria.setFetchMode("tiposOrdensProducoes", FetchMode.JOIN);

		ParametroEstoqueFuturo result = (ParametroEstoqueFuturo) uniqueResultByDetachedCriteria(criteria);
		
		if (result != null)
		{
			for (ParametroEstoqueFuturoTipoOp tipoOp : result.getTiposOrdensProducoes())
			{
				initialize(tipoOp.getTipoOrdemProducao());
			}

			for (DetalheCaracteristica deca : result.getEstadosPelesRestricoes()) {
				initialize(deca);
			}
			
			for (DetalheCaracteristica deca : result.getEstadosPelesControles()) {
				initialize(deca);
			}
			
			cache.put(result.getEmpresa(), result);
		}
		
		return result;
	}

}
