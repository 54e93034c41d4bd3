/*
 * Groups processing balances by product in a HashMap and lends them out. reservaSaldo removes a
 * product's list, the caller distributes from it, and devolveSaldo puts back only the balances
 * still holding quantity. Products reserved and never returned are left out of getSaldosRestantes.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.beneficiamento.dto.SaldoBeneficiamentoValorizacaoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SaldosBeneficiamentosParaDistribuirPorProduto implements SaldosBeneficiamentosParaDistribuir{
	private Map<Produto, List<SaldoBeneficiamentoDistribuivel>> saldosPorProduto = new HashMap<>();
	
	/**
	 * Used only to build the empty instance that collects balances under superior products.
	 */
	private SaldosBeneficiamentosParaDistribuirPorProduto() {}

	public SaldosBeneficiamentosParaDistribuirPorProduto(List<SaldoBeneficiamentoValorizacaoView> beneficiamentos) {
		for (SaldoBeneficiamentoValorizacaoView beneficiamento : beneficiamentos) {
			if(!saldosPorProduto.containsKey(beneficiamento.getProduto())) {
				saldosPorProduto.put(beneficiamento.getProduto(), new ArrayList<>());
			}
			
			saldosPorProduto.get(beneficiamento.getProduto()).add(new SaldoBeneficiamentoDistribuivel(beneficiamento));
		}
	}

	@Override
	public List<SaldoBeneficiamentoDistribuivel> reservaSaldo(Produto produto) {
		// Removing the entry means a second reservation of the same product returns null until
		// devolveSaldo runs. Products never loaded also return null.
		return saldosPorProduto.remove(produto);
	}

	@Override
	public void devolveSaldo(Produto produto, List<SaldoBeneficiamentoDistribuivel> saldosRetornados) {
		List<SaldoBeneficiamentoDistribuivel> beneficiamentosComSaldo = new ArrayList<SaldoBeneficiamentoDistribuivel>();
		for(SaldoBeneficiamentoDistribuivel saldoRetornado : saldosRetornados) {
			if(saldoRetornado.possuiSaldo()) {
				beneficiamentosComSaldo.add(saldoRetornado);
			}
		}
		
		// Exhausted balances are dropped. If none remain, the product stays absent and later
		// reservations return null; otherwise any existing list is replaced.
		if(!beneficiamentosComSaldo.isEmpty()) {
			saldosPorProduto.put(produto, beneficiamentosComSaldo);
		}
	}
	
	/**
	 * Regroups the current balances under each product's superior product, merging siblings into
	 * one list and skipping products without a superior. The same balance objects are shared, not
	 * copied, so distributing from the new instance also reduces the views held here.
	 */
	public SaldosBeneficiamentosParaDistribuir getSaldosParaDistribuirProdutosSuperiores() {
		SaldosBeneficiamentosParaDistribuirPorProduto saldosProdutoSuperior = new SaldosBeneficiamentosParaDistribuirPorProduto();
		for(Map.Entry<Produto, List<SaldoBeneficiamentoDistribuivel>> entry : saldosPorProduto.entrySet()) {
			Produto produto = entry.getKey();
			
			if(produto.getProdutoSuperior() == null) {
				//Se não tem produto superior, nada a adicionar
				continue;
			}
			
			if(!saldosProdutoSuperior.saldosPorProduto.containsKey(produto.getProdutoSuperior())) {
				saldosProdutoSuperior.saldosPorProduto.put(produto.getProdutoSuperior(), new ArrayList<>());
			}
			
			saldosProdutoSuperior.saldosPorProduto.get(produto.getProdutoSuperior()).addAll(entry.getValue());
		}
		
		return saldosProdutoSuperior;
	}

	public List<SaldoBeneficiamentoValorizacaoView> getSaldosRestantes() {
		List<SaldoBeneficiamentoValorizacaoView> saldosRestantes = new ArrayList<>();
		for(List<SaldoBeneficiamentoDistribuivel> saldos : this.saldosPorProduto.values()) {
			for(SaldoBeneficiamentoDistribuivel saldo : saldos) {
				saldosRestantes.add(saldo.getView());
			}
		}
		return saldosRestantes;
	}
}
