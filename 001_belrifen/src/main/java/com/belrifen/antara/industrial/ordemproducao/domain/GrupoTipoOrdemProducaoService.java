/*
 * Service for GrupoTipoOrdemProducao entities that forwards each call to the injected DAO. save
 * and delete are marked @AntaraTransactional, while get and getByExample are not.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.ordemproducao.dao.GrupoTipoOrdemProducaoDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GrupoTipoOrdemProducaoService {
	
	@Resource
	private GrupoTipoOrdemProducaoDAO grupoTipoOrdemProducaoDAO;
	
	@AntaraTransactional
	public void save(GrupoTipoOrdemProducao grupoTipoOrdemProducao) {
	
		grupoTipoOrdemProducaoDAO.save(grupoTipoOrdemProducao);
		
	}
	
	
	public GrupoTipoOrdemProducao get(Integer idGrupoTipoOrdemProducao) {
		return grupoTipoOrdemProducaoDAO.load(idGrupoTipoOrdemProducao);
	}
	
	public List<GrupoTipoOrdemProducao> getByExample(GrupoTipoOrdemProducao example) {
		return grupoTipoOrdemProducaoDAO.queryByExample(example);
	}


	@AntaraTransactional
	public void delete(GrupoTipoOrdemProducao grupoTipoOrdemProducao) {
		grupoTipoOrdemProducaoDAO.delete(grupoTipoOrdemProducao);
		
	}

}
