/*
 * Result row that pairs an operation with the projection board group it already belongs to; it is
 * a plain mutable bean whose two fields stay null until set.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.domain.GrupoOperacaoProjectionBoard;

import java.io.Serializable;

/**
 * An operation that already belongs to another projection board group, with that group.
 */
public class OperacaoUtilizadaEmOutroGrupoView implements Serializable {

	/**
	 * The explicit version id keeps serialized rows compatible while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private GrupoOperacaoProjectionBoard grupo;
	private Operacao operacao;

	public GrupoOperacaoProjectionBoard getGrupo() {
		return grupo;
	}

	public void setGrupo(GrupoOperacaoProjectionBoard grupo) {
		this.grupo = grupo;
	}

	public Operacao getOperacao() {
		return operacao;
	}

	public void setOperacao(Operacao operacao) {
		this.operacao = operacao;
	}
}
