/*
 * Wraps one ItemNotaOrdemProducao so its principal and gerencial quantities and units can be read
 * through QuantidadesTotalizaveis. Nothing is copied, so each getter reads the item's current
 * state when it is called.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.QuantidadesTotalizaveis;

import java.util.ArrayList;
import java.util.List;

public class QuantidadesTotalizaveisViaItemNotaOrdemProducao implements QuantidadesTotalizaveis {
	
	private ItemNotaOrdemProducao itemNotaOrdemProducao;
	
	public QuantidadesTotalizaveisViaItemNotaOrdemProducao(ItemNotaOrdemProducao itemNotaOrdemProducao) {
		this.itemNotaOrdemProducao = itemNotaOrdemProducao;
	}
	
	/**
	 * Builds one wrapper per item, in input order. An empty list gives an empty list, and a null
	 * list throws NullPointerException at the loop.
	 */
	public static List<QuantidadesTotalizaveis> fromList(List<ItemNotaOrdemProducao> itensNotasOrdensProducoes) {
		List<QuantidadesTotalizaveis> quantidadesTotalizaveis = new ArrayList<>();
		for(ItemNotaOrdemProducao itemNotaOrdemProducao : itensNotasOrdensProducoes) {
			quantidadesTotalizaveis.add(new QuantidadesTotalizaveisViaItemNotaOrdemProducao(itemNotaOrdemProducao));
		}
		return quantidadesTotalizaveis;
	}

	@Override
	public Number getQuantidade() {
		return itemNotaOrdemProducao.getQtPrincipal();
	}

	@Override
	public Number getQuantidadeGer() {
		return itemNotaOrdemProducao.getQtGerencial();
	}
	
	@Override
	public UnidadeMedida getUnidadeMedida() {
		return itemNotaOrdemProducao.getUnidadeMedida();
	}
	
	@Override
	public UnidadeMedida getUnidadeMedidaGer() {
		// A null gerencial unit is returned as is, with no fallback to the principal unit.
		return itemNotaOrdemProducao.getUnidadeMedidaGer();
	}
	
}
