/*
 * Spreads each product's total fiscal cost value across its quantity balances in proportion to
 * their gerencial quantity. Per-product totals are computed first from both input lists. Then each
 * quantity balance receives its share as valorSaldo and is grouped by product in the result.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.ValorizacaoEstoqueCustoFiscalDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValorizacaoEstoqueCustoFiscalSaldoPorProdutoStrategy {
	public Map<Produto, List<ValorizacaoEstoqueCustoFiscalDTO>> createSaldosPorProduto(List<ValorizacaoEstoqueCustoFiscalDTO> saldosQuantidade, List<ValorizacaoEstoqueCustoFiscalDTO> saldosValor){
		Map<Produto, List<ValorizacaoEstoqueCustoFiscalDTO>> result = new HashMap<>();
		Map<Produto, Double> qtGerTotalPorProduto = getQtGerTotalPorProduto(saldosQuantidade);
		Map<Produto, Double> vlTotalPorProduto = getQtVlTotalPorProduto(saldosValor);
		
		for (ValorizacaoEstoqueCustoFiscalDTO saldoQuantidade : saldosQuantidade) {
			Produto produto = saldoQuantidade.getProduto();
			List<ValorizacaoEstoqueCustoFiscalDTO> valorizacoesDoProduto = result.get(produto);
			if(valorizacoesDoProduto == null) {
				valorizacoesDoProduto = new ArrayList<>();
				result.put(produto, valorizacoesDoProduto);
			}
			
			// This balance's share of the product's gerencial total at 16 decimals, e.g. 30 of a
			// 100 total gives 0.3. The total is built from the same list, so every product met
			// here has one.
			Double percentual = DecimalUtil.dividir(saldoQuantidade.getQuantidadeSaldoGer(), qtGerTotalPorProduto.get(produto), 16);
			Double vlTotalProduto= vlTotalPorProduto.get(produto);
			// A product with quantity but no value entry gets 0. Value entries for products absent
			// from the quantity list are ignored.
			if(vlTotalProduto == null) {
				vlTotalProduto = 0d;
			}
			Double valor = DecimalUtil.multiplicar(2, vlTotalProduto, percentual);
			saldoQuantidade.setValorSaldo(valor);
			
			valorizacoesDoProduto.add(saldoQuantidade);
		}
		
		return result;
	}
	
	private Map<Produto, Double> getQtGerTotalPorProduto(List<ValorizacaoEstoqueCustoFiscalDTO> saldosQuantidade){
		Map<Produto, Double> qtGerTotalPorProduto = new HashMap<>();
		for (ValorizacaoEstoqueCustoFiscalDTO dtoQuantidade : saldosQuantidade) {
			Double qtGerProduto = qtGerTotalPorProduto.get(dtoQuantidade.getProduto());
			// Running sum at 16 decimals. For a product's first entry the map yields null, and
			// that null is passed to somar as the starting total.
			qtGerProduto = DecimalUtil.somar(16, qtGerProduto, dtoQuantidade.getQuantidadeSaldoGer());
			qtGerTotalPorProduto.put(dtoQuantidade.getProduto(), qtGerProduto);
		}
		
		return qtGerTotalPorProduto;
	}
	
	private Map<Produto, Double> getQtVlTotalPorProduto(List<ValorizacaoEstoqueCustoFiscalDTO> saldosValor){
		Map<Produto, Double> vlTotalPorProduto= new HashMap<>();
		for (ValorizacaoEstoqueCustoFiscalDTO dtoValor : saldosValor) {
			Double vlProduto = vlTotalPorProduto.get(dtoValor.getProduto());
			vlProduto= DecimalUtil.somar(16, vlProduto, dtoValor.getValorSaldo());
			vlTotalPorProduto.put(dtoValor.getProduto(), vlProduto);
		}
		
		return vlTotalPorProduto;
	}
}
