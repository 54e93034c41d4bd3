/*
 * Loads EstadoIbge entities by id, lists them by example ordered by nmEstadoIbge, and checks
 * whether a state code is still free.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.EstadoIbge;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.List;

@AntaraService
public class EstadoIbgeBO extends BOTemplate<EstadoIbge> {

	/**
	 * Recupera o estado do ibge
	 * @param id
	 * @return
	 * @throws AntaraException
	 */
	public EstadoIbge get(Integer id) throws AntaraException{		
		EstadoIbge result = dao.load(EstadoIbge.class, id);
		return result;
	}

	/**
	 * Retorna as entidades correspondentes ao exemplo
	 * @param example
	 * @return
	 */
	@Override
	public List<EstadoIbge> queryByExample(EstadoIbge example) throws AntaraException {
		List<EstadoIbge> result = (List<EstadoIbge>) dao
				.queryByExample(EstadoIbge.class, example, new String[]{"nmEstadoIbge"});
		return result;
	}

	/**
	 * Counts every row with the given cdEstadoIbge and returns true only when there are none. The
	 * entity itself is not excluded, so a state already stored with that code gives false.
	 */
	public boolean verificaUnicidade(EstadoIbge estadoIbge) throws AntaraException{		
		StringBuffer hql = new StringBuffer();	
		List<Object> params = new ArrayList<Object>();	
		hql.append( " select Count(esib) " );
		hql.append( " from EstadoIbge as esib " );
		hql.append( " where esib.cdEstadoIbge = ? ");	
		params.add(estadoIbge.getCdEstadoIbge());
		Long quantidadeCd = (Long) dao.uniqueResult(hql.toString(), params.toArray());
		return quantidadeCd < 1;
		
	}
}
