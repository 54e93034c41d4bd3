/*
 * Links a SessaoClassificacaoOrdemProducao to one MovimentoEstoque under its own Integer id, as a
 * plain serializable holder. Unlike the classes beside it, it has no PropertyChangeSupport, so its
 * setters notify no listeners.
 */
package com.belrifen.antara.classificacao.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import java.io.Serializable;

public class SessaoClassificacaoOPMovimentoEstoque implements Serializable {

	/**
	 * Null until assigned; the class does not override equals or hashCode, so instances compare by
	 * reference.
	 */
	private Integer idSessaoClassificacaoOPMovimentoEstoque;
	private SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao;
	private MovimentoEstoque movimentoEstoque;
	
    public Integer getIdSessaoClassificacaoOPMovimentoEstoque() {
		return idSessaoClassificacaoOPMovimentoEstoque;
	}
	
    public void setIdSessaoClassificacaoOPMovimentoEstoque(
    		Integer idSessaoClassificacaoOPMovimentoEstoque) {
		this.idSessaoClassificacaoOPMovimentoEstoque = idSessaoClassificacaoOPMovimentoEstoque;
	}
	
    public SessaoClassificacaoOrdemProducao getSessaoClassificacaoOrdemProducao() {
		return sessaoClassificacaoOrdemProducao;
	}
	
    public void setSessaoClassificacaoOrdemProducao(
			SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao) {
		this.sessaoClassificacaoOrdemProducao = sessaoClassificacaoOrdemProducao;
	}
	
    public MovimentoEstoque getMovimentoEstoque() {
		return movimentoEstoque;
	}
	
    public void setMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
		this.movimentoEstoque = movimentoEstoque;
	}
}
