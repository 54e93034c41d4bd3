/*
 * Serializable holder for a disqualification phase's id and name. It can be filled from a
 * FaseDesclassificacao or through setters. Its property-change methods accept listeners but do
 * nothing, so changes here are never announced to them.
 */
package com.belrifen.antara.industrial.ordemproducao.app.desktop;

import com.belrifen.antara.industrial.ordemproducao.domain.FaseDesclassificacao;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

public class VinculoFaseDesclassificacaoView implements Serializable {

	private Integer idFaseDesclassificacao;
	private String nmFaseDesclassificacao;
	
	/**
	 * Final no-op listener hooks; registering a listener has no effect.
	 */
	public final void addPropertyChangeListener(PropertyChangeListener l) {}
	public final void removePropertyChangeListener(PropertyChangeListener l) {}
	
	public VinculoFaseDesclassificacaoView() {}
	
	/**
	 * Copies only the id and name from the phase; the phase must not be null.
	 */
	public VinculoFaseDesclassificacaoView(FaseDesclassificacao fase) {
		this.idFaseDesclassificacao = fase.getIdFaseDesclassificacao();
		this.nmFaseDesclassificacao = fase.getNmFaseDesclassificacao();
	}
	
	/**
	 * vincular uses this id to reload the phase before changing its allowed types.
	 */
	public Integer getIdFaseDesclassificacao() {
		return idFaseDesclassificacao;
	}
	
	public void setIdFaseDesclassificacao(Integer idFaseDesclassificacao) {
		this.idFaseDesclassificacao = idFaseDesclassificacao;
	}
	
	public String getNmFaseDesclassificacao() {
		return nmFaseDesclassificacao;
	}
	
	public void setNmFaseDesclassificacao(String nmFaseDesclassificacao) {
		this.nmFaseDesclassificacao = nmFaseDesclassificacao;
	}
	
}
