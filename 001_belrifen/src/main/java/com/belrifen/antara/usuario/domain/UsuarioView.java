/*
 * Carries a flattened user row (id, short and full name, group code and group name) plus a
 * selected flag, as a plain serializable bean with no change events, equals or hashCode, so two
 * rows compare by reference only.
 */
package com.belrifen.antara.usuario.domain;

import java.io.Serializable;

public class UsuarioView implements Serializable {
	
	private Integer idUsuario;
	private String nmUsuario;
	private String nmUsuarioCompleto;
	private Integer cdGrupoUsuario;
	private String nmGrupoUsuario;
	/**
	 * A primitive boolean, so a new row starts unselected (false) and can never be null, unlike
	 * the Integer fields.
	 */
	private boolean selected;

	public Integer getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Integer idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getNmUsuario() {
		return nmUsuario;
	}

	public void setNmUsuario(String nmUsuario) {
		this.nmUsuario = nmUsuario;
	}

	public String getNmUsuarioCompleto() {
		return nmUsuarioCompleto;
	}

	public void setNmUsuarioCompleto(String nmUsuarioCompleto) {
		this.nmUsuarioCompleto = nmUsuarioCompleto;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setNmGrupoUsuario(String nmGrupoUsuario) {
		this.nmGrupoUsuario = nmGrupoUsuario;
	}

	public String getNmGrupoUsuario() {
		return nmGrupoUsuario;
	}

	public void setCdGrupoUsuario(Integer cdGrupoUsuario) {
		this.cdGrupoUsuario = cdGrupoUsuario;
	}

	public Integer getCdGrupoUsuario() {
		return cdGrupoUsuario;
	}
	
	

}
