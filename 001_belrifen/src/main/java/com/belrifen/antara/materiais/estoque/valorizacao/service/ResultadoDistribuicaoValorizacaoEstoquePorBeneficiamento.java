/*
 * Holds the result of distributing stock valuation across processing balances: the movements
 * produced and the items that could not be added. Both getters return the internal lists
 * themselves, so callers read and append to the same instances the add methods fill.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.ItemBeneficiamentoNaoAdicionadoView;

import java.util.ArrayList;
import java.util.List;

public class ResultadoDistribuicaoValorizacaoEstoquePorBeneficiamento {
	private List<MovimentoEstoqueImportado> movimentos;
	private List<ItemBeneficiamentoNaoAdicionadoView> itensNaoAdicionados;
	
	public ResultadoDistribuicaoValorizacaoEstoquePorBeneficiamento () {
		this.movimentos = new ArrayList<MovimentoEstoqueImportado>();
		this.itensNaoAdicionados = new ArrayList<ItemBeneficiamentoNaoAdicionadoView>();
	}
	
	/**
	 * Stores the given list itself, not a copy, so later addMovimento and addMovimentos calls
	 * append to the caller's list. That list must therefore accept additions.
	 */
	public ResultadoDistribuicaoValorizacaoEstoquePorBeneficiamento(List<MovimentoEstoqueImportado> movimentos) {
		this.movimentos = movimentos;
		this.itensNaoAdicionados = new ArrayList<ItemBeneficiamentoNaoAdicionadoView>();
	}
	public List<MovimentoEstoqueImportado> getMovimentos() {
		return movimentos;
	}
	public void addMovimento(MovimentoEstoqueImportado movimento) {
		this.movimentos.add(movimento);
	}
	public void addMovimentos(List<MovimentoEstoqueImportado> movs) {
		this.movimentos.addAll(movs);
	}
	public List<ItemBeneficiamentoNaoAdicionadoView> getItensNaoAdicionados() {
		return itensNaoAdicionados;
	}
	public void addItemNaoAdicionado(ItemBeneficiamentoNaoAdicionadoView itemNaoAdicionado) {
		this.itensNaoAdicionados.add(itemNaoAdicionado);
	}	
}
