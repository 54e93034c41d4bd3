/*
 * Data access for GrupoUsuario that hands load, query by example, save and delete straight to the
 * injected DaoManager.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.geral.domain.GrupoUsuario;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GrupoUsuarioDAO {

	@Resource DaoManager dao;

	public GrupoUsuario get(final Integer idGrupoUsuario) {
		return dao.load(GrupoUsuario.class, idGrupoUsuario);
	}

	public List<GrupoUsuario> queryByExample(GrupoUsuario example) {
		return dao.queryByExample(GrupoUsuario.class, example, new String[] { "nmGrupoUsuario" });
	}

	/**
	 * Returns the same instance it was given, after DaoManager.save.
	 */
	public GrupoUsuario save(GrupoUsuario grupoUsuario) {
		dao.save(grupoUsuario);
		return grupoUsuario;
	}

	public void delete(GrupoUsuario grupoUsuario) {
		dao.delete(grupoUsuario);
	}

}
