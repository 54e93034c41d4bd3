/*
 * Carries one user row for a structure-permission listing: the id, the name and the raw status
 * code, plus whether the permission was set on the structure itself or reached it through an
 * ancestor. It is a plain mutable bean with no logic, and every field stays null until it is set.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.DiretaHerdadaEnum;

import java.io.Serializable;

/**
 * A user linked to a management structure, directly or through an ancestor structure.
 */
public class UsuarioAntaraVinculadoView implements Serializable {

	private Integer idUsuario;
	private String nmUsuario;
	private String dmSituacao;
	private DiretaHerdadaEnum tipoPermissao;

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

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public DiretaHerdadaEnum getTipoPermissao() {
		return tipoPermissao;
	}

	public void setTipoPermissao(DiretaHerdadaEnum tipoPermissao) {
		this.tipoPermissao = tipoPermissao;
	}
}
