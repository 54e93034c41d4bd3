/*
 * Loads, saves, deletes and queries GrupoTipoOrdemProducao records by passing each call straight
 * to the injected DaoManager. Nothing here passes associations to dao.initialize.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.GrupoTipoOrdemProducao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class GrupoTipoOrdemProducaoDAO {
	
	@Resource
	private DaoManager dao;

	public GrupoTipoOrdemProducao load(Integer idGrupoTipoOrdemProducao) {
		
		// Unlike the other DAOs in this package, no association of the loaded entity is passed to
		// dao.initialize before it is returned.
		GrupoTipoOrdemProducao grupoTipoOrdemProducao = dao.load(GrupoTipoOrdemProducao.class, idGrupoTipoOrdemProducao);
		
		return grupoTipoOrdemProducao;
	}

	public void save(GrupoTipoOrdemProducao grupoTipoOrdemProducao) {
		dao.save(grupoTipoOrdemProducao);
	}

	public void delete(GrupoTipoOrdemProducao grupoTipoOrdemProducao) {
		dao.delete(grupoTipoOrdemProducao);
	}

	public List<GrupoTipoOrdemProducao> queryByExample(GrupoTipoOrdemProducao example) {
		List<GrupoTipoOrdemProducao> result = dao.queryByExample(GrupoTipoOrdemProducao.class, example);

		return result;
	}

}
