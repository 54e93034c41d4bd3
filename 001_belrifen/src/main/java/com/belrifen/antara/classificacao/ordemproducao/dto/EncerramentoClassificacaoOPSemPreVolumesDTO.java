/*
 * Pairs a ClassificacaoOrdemProducao with an optional SessaoClassificacaoOrdemProducao so that
 * both travel as one serializable value. Callers use possuiSessao to learn whether the session
 * part is usable.
 */
package com.belrifen.antara.classificacao.ordemproducao.dto;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;

import java.io.Serializable;

public class EncerramentoClassificacaoOPSemPreVolumesDTO implements Serializable {

	private ClassificacaoOrdemProducao classificacaoOrdemProducao;
	
	private SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao;
	
	public ClassificacaoOrdemProducao getClassificacaoOrdemProducao() {
		return classificacaoOrdemProducao;
	}

	public void setClassificacaoOrdemProducao(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		this.classificacaoOrdemProducao = classificacaoOrdemProducao;
	}

	public SessaoClassificacaoOrdemProducao getSessaoClassificacaoOrdemProducao() {
		return sessaoClassificacaoOrdemProducao;
	}

	public void setSessaoClassificacaoOrdemProducao(SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao) {
		this.sessaoClassificacaoOrdemProducao = sessaoClassificacaoOrdemProducao;
	}

	/**
	 * Returns true only when a session exists and already has an id. A new session whose id was
	 * never set gives false, just as a null session does.
	 */
	public boolean possuiSessao(){
		return (sessaoClassificacaoOrdemProducao != null && sessaoClassificacaoOrdemProducao.getIdSessaoClassificacaoOrdemProducao() != null);
	}
}
