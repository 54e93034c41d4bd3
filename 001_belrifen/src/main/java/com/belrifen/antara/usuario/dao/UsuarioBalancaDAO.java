/*
 * Manages UsuarioBalanca records, which link users to balancas, through the injected DaoManager.
 * Reads pass through initialize, so usuarioAntara and balanca are initialized on every returned
 * record. Two count queries tell whether a user is linked to any balanca or to one particular
 * balanca.
 */
package com.belrifen.antara.usuario.dao;

import com.belrifen.antara.usuario.domain.UsuarioBalanca;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class UsuarioBalancaDAO {

	@Resource
	protected DaoManager dao;

	public void save(UsuarioBalanca usuarioBalanca) {
		dao.save(usuarioBalanca);
	}

	/**
	 * Unlike load, get is used here, so a missing id returns null.
	 */
	public UsuarioBalanca get(Integer idUsuarioBalanca) {
		UsuarioBalanca usuarioBalanca = dao.get(UsuarioBalanca.class, idUsuarioBalanca);
		if (usuarioBalanca != null) {
			initialize(usuarioBalanca);
		}
		return usuarioBalanca;
	}

	public List<UsuarioBalanca> queryByExample(UsuarioBalanca example) {
		List<UsuarioBalanca> queryResult = dao.queryByExample(UsuarioBalanca.class, example);
		initialize(queryResult);
		return queryResult;
	}

	public void delete(UsuarioBalanca usuarioBalanca) {
		dao.delete(usuarioBalanca);
	}

	public boolean usuarioPossuiVinculoComBalancas(Integer idUsuario){
		StringBuilder hql = new StringBuilder();
		
		hql.append("select count(usba.idUsuarioBalanca) from UsuarioBalanca usba where usba.usuarioAntara.idUsuario = ? ");
		
		// The user id is bound positionally. Any count above zero, for example 2, means the user
		// has at least one link.
		Long qtVinculos = (Long) dao.uniqueResult(hql.toString(), idUsuario);
		
		return qtVinculos  > 0L;
	}
	
	public boolean usuarioPossuiVinculoComBalanca(Integer idUsuario, Integer idBalanca){
		StringBuilder hql = new StringBuilder();
		
		// The balanca is matched by balanca.idMaquina, so idBalanca is compared against that
		// field.
		hql.append("select count(usba.idUsuarioBalanca) from UsuarioBalanca usba where usba.usuarioAntara.idUsuario = ? and usba.balanca.idMaquina = ? ");
		
		Long qtVinculos = (Long) dao.uniqueResult(hql.toString(), idUsuario, idBalanca);
		
		return qtVinculos  > 0L;
	}
	
	/**
	 * Initializes each record in turn, so an empty list does nothing.
	 */
	public void initialize(List<UsuarioBalanca> queryResult) {
		for (UsuarioBalanca usuarioBalanca : queryResult) {
			initialize(usuarioBalanca);
		}
	}

	private void initialize(UsuarioBalanca usuarioBalanca) {
		dao.initialize(usuarioBalanca.getUsuarioAntara());
		dao.initialize(usuarioBalanca.getBalanca());
	}
}
