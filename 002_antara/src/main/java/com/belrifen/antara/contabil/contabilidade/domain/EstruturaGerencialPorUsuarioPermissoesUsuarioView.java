/*
 * Serializable holder with no listeners or logic that carries two integer ids and an
 * EstruturaGerencial reference. Each setter stores its argument as given, and nothing ties
 * idEstruturaGerencial to the held object, so callers must keep the two consistent.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import java.io.Serializable;

public class EstruturaGerencialPorUsuarioPermissoesUsuarioView  implements  Serializable{
	
	private Integer idEstruturaGerencialUsuario;
	private Integer idEstruturaGerencial;
	/**
	 * Kept beside the integer id rather than derived from it.
	 */
	private EstruturaGerencial estruturaGerencial;
	
	public Integer getIdEstruturaGerencialUsuario() {
		return this.idEstruturaGerencialUsuario;
	}
	public void setIdEstruturaGerencialUsuario(Integer idEstruturaGerencialUsuario) {
		this.idEstruturaGerencialUsuario = idEstruturaGerencialUsuario;
	}
	public Integer getIdEstruturaGerencial() {
		return idEstruturaGerencial;
	}
	public void setIdEstruturaGerencial(Integer idEstruturaGerencial) {
		this.idEstruturaGerencial = idEstruturaGerencial;
	}
	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}
	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		this.estruturaGerencial = estruturaGerencial;
	}
	
	
}
