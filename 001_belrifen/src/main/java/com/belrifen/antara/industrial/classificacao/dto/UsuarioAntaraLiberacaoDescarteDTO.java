/*
 * Bundles the data for authorising a discard release: the authorising user, a free-text note and
 * the user stamp. It is a plain Serializable bean with getters and setters and no checks, so null
 * values pass through unchanged.
 */
package com.belrifen.antara.industrial.classificacao.dto;

import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.io.Serializable;

public class UsuarioAntaraLiberacaoDescarteDTO implements Serializable {
	/**
	 * Holds a UsuarioAntara reference, so serialization works only if that type is also
	 * Serializable.
	 */
	private UsuarioAntara usuarioAutorizador;
	private String observacaoLiberacao;
	private String usuarioStamp;

	public UsuarioAntara getUsuarioAutorizador() {
		return this.usuarioAutorizador;
	}

	public void setUsuarioAutorizador(UsuarioAntara usuarioAutorizador) {
		this.usuarioAutorizador = usuarioAutorizador;
	}

	public String getObservacaoLiberacao() {
		return this.observacaoLiberacao;
	}

	public void setObservacaoLiberacao(String observacaoLiberacao) {
		this.observacaoLiberacao = observacaoLiberacao;
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
}
