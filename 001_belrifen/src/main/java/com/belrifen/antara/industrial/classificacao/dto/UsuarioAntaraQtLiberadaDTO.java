/*
 * Pairs a user with the quantity released to that user for regularization. It is a plain
 * Serializable bean with no validation, so the quantity may be null or negative.
 */
package com.belrifen.antara.industrial.classificacao.dto;

import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.io.Serializable;

public class UsuarioAntaraQtLiberadaDTO implements Serializable {
	private UsuarioAntara usuarioAntara;
	/**
	 * A wrapper Integer, so null means no quantity was set rather than zero.
	 */
	private Integer qtLiberadaParaRegularizacao;

	public UsuarioAntara getUsuarioAntara() {
		return this.usuarioAntara;
	}

	public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
		this.usuarioAntara = usuarioAntara;
	}

	public Integer getQtLiberadaParaRegularizacao() {
		return this.qtLiberadaParaRegularizacao;
	}

	public void setQtLiberadaParaRegularizacao(Integer qtLiberadaParaRegularizacao) {
		this.qtLiberadaParaRegularizacao = qtLiberadaParaRegularizacao;
	}
}
