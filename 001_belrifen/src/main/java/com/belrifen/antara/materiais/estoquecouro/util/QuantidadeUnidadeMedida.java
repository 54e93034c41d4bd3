/*
 * Pairs a quantity with a full UnidadeMedida object, where QuantidadeUnidade holds only a unit
 * code. Both fields stay null when the no-argument constructor is used.
 */
package com.belrifen.antara.materiais.estoquecouro.util;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;

public class QuantidadeUnidadeMedida implements Serializable{

	private Number quantidade;
	private UnidadeMedida unidadeMedida;
	
	public QuantidadeUnidadeMedida(final Number quantidade, final UnidadeMedida unidadeMedida) {
		// Chains to the empty constructor, which sets nothing, so the fields come only from the
		// two assignments below.
		this();
		this.quantidade = quantidade;
		this.unidadeMedida = unidadeMedida;
	}
	
	public QuantidadeUnidadeMedida() {
	}
	

	public Number getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(Number quantidade) {
		this.quantidade = quantidade;
	}
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}
	
	/**
	 * Converts whatever Number subtype is stored to a Double, and returns null for a null quantity
	 * instead of throwing.
	 */
	public Double getQuantidadeAsDouble() {
		if (quantidade == null) {
			return null;
		}
		return quantidade.doubleValue();
	}
}
