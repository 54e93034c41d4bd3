/*
 * Persists and reads volume numbering rules through the injected DaoManager. load fetches by the
 * identifier taken from the instance passed in and initializes that rule's item collection. query
 * returns a projection of just the id and description, ordered by id.
 */
package com.belrifen.antara.industrial.expedicao.dao;

import com.belrifen.antara.industrial.expedicao.domain.RegraNumeracaoVolume;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class RegraNumeracaoVolumeDAO {
	@Resource
	private DaoManager dao;
	
	public void save(RegraNumeracaoVolume regraNumeracaoVolume) {
		dao.save(regraNumeracaoVolume);
	}
	
	public RegraNumeracaoVolume load(RegraNumeracaoVolume regraNumeracaoVolume) {
		RegraNumeracaoVolume load = dao.load(RegraNumeracaoVolume.class, regraNumeracaoVolume.getIdRegraNumeracaoVolume());
		// Initializes the item collection so the returned rule carries its items; rules returned
		// by query do not get this step.
		dao.initialize(load.getItens());
		return load;
	}
		
	public List<RegraNumeracaoVolume> query() {
		StringBuilder hql = new StringBuilder();
		// Only id and description are selected, aliased to the property names for mapping onto
		// RegraNumeracaoVolume, so other properties of the returned rules stay unset.
		hql.append("select renv.idRegraNumeracaoVolume as idRegraNumeracaoVolume ");
		hql.append("	   ,renv.descricao as descricao ");
		hql.append(" from RegraNumeracaoVolume renv ");
		hql.append(" order by renv.idRegraNumeracaoVolume ");
		return dao.query(RegraNumeracaoVolume.class, hql.toString());
	}

	public void delete(RegraNumeracaoVolume regraNumeracaoVolume) {
		dao.delete(regraNumeracaoVolume);
	}
}
