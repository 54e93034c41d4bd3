/*
 * Serializable holder that pairs a GrupoValorizacaoEstadoPele with a user stamp string. Both are
 * exposed only through plain getters and setters, with no validation and no change events.
 */
package com.belrifen.antara.custo.domain;

import java.io.Serializable;

public class GrupoValorizacaoEstadoPeleParameters implements Serializable {
	private String usuarioStamp;
	
	public GrupoValorizacaoEstadoPele getGrupoValorizacaoEstadoPele() {
		return grupoValorizacaoEstadoPele;
	}
	public void setGrupoValorizacaoEstadoPele(
			GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		this.grupoValorizacaoEstadoPele = grupoValorizacaoEstadoPele;
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
	
	private GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele;
	

}
