/*
 * Thin repository for indicator groups, passing query, save, delete and lookup straight to the
 * injected DaoManager.
 */
package com.belrifen.antara.contabil.dao;

import com.belrifen.antara.contabil.demonstrativo.domain.GrupoIndicador;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class GrupoIndicadorDAO {

	@Resource
	private DaoManager dao;

	public List<GrupoIndicador> query(GrupoIndicador filter) {
		return dao.queryByExample(GrupoIndicador.class, filter);
	}

	public void save(GrupoIndicador bean) {
		dao.save(bean);
	}

	public void delete(GrupoIndicador bean) {
		dao.delete(bean);
	}

	/**
	 * The group code string is passed to dao.get as the identifier.
	 */
	public GrupoIndicador getGrupoIndicador(String cdGrupoIndicador) {
		return dao.get(GrupoIndicador.class, cdGrupoIndicador);
	}
}
