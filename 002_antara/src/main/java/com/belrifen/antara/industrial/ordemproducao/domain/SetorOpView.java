package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

/**
 * Flat view of a production sector (an operation of flow type P) for the projection board, with
 * the name of the board group holding it.
 */
public class SetorOpView implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer idSetor;
	private String nmSetor;
	/**
	 * The holding group's name as plain text, so the view carries no entity reference.
	 */
	private String nmGrupo;

	public Integer getIdSetor() {
		return idSetor;
	}

	public void setIdSetor(Integer idSetor) {
		this.idSetor = idSetor;
	}

	public String getNmSetor() {
		return nmSetor;
	}

	public void setNmSetor(String nmSetor) {
		this.nmSetor = nmSetor;
	}

	public String getNmGrupo() {
		return nmGrupo;
	}

	public void setNmGrupo(String nmGrupo) {
		this.nmGrupo = nmGrupo;
	}
}
