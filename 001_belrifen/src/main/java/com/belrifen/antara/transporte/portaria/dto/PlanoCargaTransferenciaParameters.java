/*
 * Serializable holder that carries a ParametroPlanoCarga, a PlanoCargaItem, an entry and an exit
 * MovimentoEstoque, and a MovimentoEstoqueReferenciado between callers. Each field starts null and
 * is set through its setter, with no checks. Each getter returns the reference that was stored.
 * Serializing an instance succeeds only if the referenced objects are serializable too.
 */
package com.belrifen.antara.transporte.portaria.dto;

import com.belrifen.antara.materiais.comprascouro.domain.ParametroPlanoCarga;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueReferenciado;

import java.io.Serializable;

public class PlanoCargaTransferenciaParameters implements Serializable {

	private ParametroPlanoCarga parametroPlanoCarga;
	private PlanoCargaItem planoCargaItem;
	/**
	 * The entry and exit movements are separate fields of the same type, so callers must pick the
	 * right setter and getter for each direction.
	 */
	private MovimentoEstoque movimentoEstoqueEntrada;
	private MovimentoEstoque movimentoEstoqueSaida;
	private MovimentoEstoqueReferenciado referenciaMovimentos;

	public ParametroPlanoCarga getParametroPlanoCarga() {
		return parametroPlanoCarga;
	}

	public void setParametroPlanoCarga(ParametroPlanoCarga parametroPlanoCarga) {
		this.parametroPlanoCarga = parametroPlanoCarga;
	}

	public PlanoCargaItem getPlanoCargaItem() {
		return planoCargaItem;
	}

	public void setPlanoCargaItem(PlanoCargaItem planoCargaItem) {
		this.planoCargaItem = planoCargaItem;
	}

	public MovimentoEstoque getMovimentoEstoqueEntrada() {
		return movimentoEstoqueEntrada;
	}

	public void setMovimentoEstoqueEntrada(MovimentoEstoque movimentoEstoqueEntrada) {
		this.movimentoEstoqueEntrada = movimentoEstoqueEntrada;
	}

	public MovimentoEstoque getMovimentoEstoqueSaida() {
		return movimentoEstoqueSaida;
	}

	public void setMovimentoEstoqueSaida(MovimentoEstoque movimentoEstoqueSaida) {
		this.movimentoEstoqueSaida = movimentoEstoqueSaida;
	}

	public MovimentoEstoqueReferenciado getReferenciaMovimentos() {
		return referenciaMovimentos;
	}

	public void setReferenciaMovimentos(MovimentoEstoqueReferenciado referenciaMovimentos) {
		this.referenciaMovimentos = referenciaMovimentos;
	}

}
