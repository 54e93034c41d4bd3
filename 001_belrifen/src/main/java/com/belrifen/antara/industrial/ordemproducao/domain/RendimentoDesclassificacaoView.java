/*
 * Plain holder for two quantities, an OrdemProducao and two UnidadeMedida references. It fires no
 * property change events and defines no equals or hashCode, so instances compare by reference.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;

public class RendimentoDesclassificacaoView implements Serializable {
	
	/**
	 * Typed as Number so any numeric type can be stored. Readers convert it with methods such as
	 * intValue() or doubleValue().
	 */
	private Number qtPeles;
	private Number qtGerencial;
	private OrdemProducao ordemProducao;
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGer;
	
	public Number getQtPeles() {
		return qtPeles;
	}
	public void setQtPeles(Number qtPeles) {
		this.qtPeles = qtPeles;
	}
	public Number getQtGerencial() {
		return qtGerencial;
	}
	public void setQtGerencial(Number qtGerencial) {
		this.qtGerencial = qtGerencial;
	}
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}
	/**
	 * Returns null instead of throwing when no unit is set, so it can be read before
	 * setUnidadeMedida is called.
	 */
	public String getCdUnidadeMedida() {
		return unidadeMedida!=null?unidadeMedida.getCdUnidadeMedida():null;
	}
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}
	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}
	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		this.unidadeMedidaGer = unidadeMedidaGer;
	}
	
	
}
