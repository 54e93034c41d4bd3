/*
 * Looks up a TipoFrete entity by its cdTipoFrete through an HQL query with named parameters, run
 * by the injected DaoManager, and returns one match or null.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class TipoFreteDAO
{

	@Resource
	private DaoManager dao;

	public TipoFrete buscaTipoFretePeloCodigo(String cdTipoFrete)
	{
		Map<String,Object> parameters = new HashMap<>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select tifr ");
		hql.append("from TipoFrete tifr ");
		hql.append("where tifr.cdTipoFrete = :cdTipoFrete ");
		
		// The key must match the :cdTipoFrete placeholder in the query text exactly.
		parameters.put("cdTipoFrete",cdTipoFrete);

		List<TipoFrete> result = dao.namedQuery(hql.toString(),parameters);
		
		// If several rows share the code, only the first in query order is kept. When
		// CollectionsUtil.isNotEmpty rejects the list, the result is null.
		if (CollectionsUtil.isNotEmpty(result))
		{
			return result.get(0);
		}
		else
		{
			return null;
		}
	}
}
