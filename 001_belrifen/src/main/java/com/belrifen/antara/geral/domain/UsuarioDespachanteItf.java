package com.belrifen.antara.geral.domain;

import com.belrifen.antara.usuario.domain.UsuarioAntara;

/**
 * Strategy that decides how a user's despachante is resolved.
 */
public interface UsuarioDespachanteItf {
	/**
	 * Recupera o despachante do usuario atual ou outro usuario. Esta funcao
	 * define qual a regra a ser utilizada para descobrir o despachante do
	 * usuario
	 * @param usuarioAntara
	 */
	public Pessoa getDespachante(UsuarioAntara usuarioAntara);
}
