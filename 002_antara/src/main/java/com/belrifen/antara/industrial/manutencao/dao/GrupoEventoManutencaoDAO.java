/*
 * Wraps the injected DaoManager to save, delete, load by id and query GrupoEventoManutencao
 * records. save and delete run under AntaraTransactional, and the read methods do not. query finds
 * records matching an example bean and passes each one to the manager's initialize call before
 * returning the same list.
 */
package com.belrifen.antara.industrial.manutencao.dao;

import com.belrifen.antara.industrial.manutencao.domain.GrupoEventoManutencao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GrupoEventoManutencaoDAO {

	@Resource private DaoManager dao;
	
	@AntaraTransactional
	public void save(GrupoEventoManutencao bean) {
		dao.save(bean);
	}
	
	@AntaraTransactional
	public void delete(GrupoEventoManutencao bean) {
		dao.delete(bean);
	}
	
	public GrupoEventoManutencao load(Integer idGrupoEventoManutencao) {
		GrupoEventoManutencao grupoEventoManutencao;
		
		grupoEventoManutencao = 
				this.dao.load(GrupoEventoManutencao.class, idGrupoEventoManutencao);
		
		return grupoEventoManutencao;
	}
	
	/**
	 * Non-empty results are initialized one by one. An empty list is returned untouched.
	 */
	public List<GrupoEventoManutencao> query(GrupoEventoManutencao bean) {
		List<GrupoEventoManutencao> queryByExample = this.dao.queryByExample(GrupoEventoManutencao.class, bean);
		
		if (CollectionsUtil.isNotEmpty(queryByExample)) {
			for (GrupoEventoManutencao grupoEventoManutencao : queryByExample) {
				initialize(grupoEventoManutencao);
			}
		}
		
		return queryByExample;
	}
	
	/**
	 * query is the only caller, so load returns records without this initialization step.
	 */
	private void initialize(GrupoEventoManutencao grupoEventoManutencao) {
		this.dao.initialize(grupoEventoManutencao);
	}
}
