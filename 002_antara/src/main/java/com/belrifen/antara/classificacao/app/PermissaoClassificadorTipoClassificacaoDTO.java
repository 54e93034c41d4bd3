/*
 * Serializable carrier for editing a classifier's permissions: one person, the classification
 * types granted to that person, and the user stamp. Getters and setters store and return
 * references as given, with no copying, defaults or checks, so every field stays null until it is
 * set.
 */
package com.belrifen.antara.classificacao.app;

import com.belrifen.antara.enums.TipoClassificacao;
import com.belrifen.antara.geral.domain.Pessoa;

import java.io.Serializable;
import java.util.List;

public class PermissaoClassificadorTipoClassificacaoDTO implements Serializable {

	private Pessoa classificador;
	
	private List<TipoClassificacao> tiposClassificacoes;
	
	private String usuarioStamp;

	public Pessoa getClassificador() {
		return classificador;
	}

	public void setClassificador(Pessoa classificador) {
		this.classificador = classificador;
	}

	public List<TipoClassificacao> getTiposClassificacoes() {
		return tiposClassificacoes;
	}

	public void setTiposClassificacoes(List<TipoClassificacao> tiposClassificacoes) {
		this.tiposClassificacoes = tiposClassificacoes;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
	
	
}
