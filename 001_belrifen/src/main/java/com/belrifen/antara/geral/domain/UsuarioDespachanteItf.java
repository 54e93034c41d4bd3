package com.belrifen.antara.geral.domain;

import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.util.List;

/**
 * Strategy that decides how a user's despachante is resolved.
 */
public interface UsuarioDespachanteItf {

	public void save(UsuarioDespachante usuarioDespachante);

	public void delete(UsuarioDespachante usuarioDespachante);

	public List<UsuarioDespachante> queryList(UsuarioDespachante usuarioDespachante);

	/**
	 * Recupera o despachante do usuario atual ou outro usuario. Esta funcao
	 * define qual a regra a ser utilizada para descobrir o despachante do
	 * usuario
	 * @param usuarioAntara
	 */
	public Pessoa getDespachante(UsuarioAntara usuarioAntara);
}
