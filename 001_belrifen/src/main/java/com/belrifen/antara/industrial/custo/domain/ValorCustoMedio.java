/*
 * Maps each IndiceEconomico to an average cost, built either from stock balances or from stored
 * per-currency product values through the two static factories, the only way to get an instance. A
 * lookup for an index that is absent yields 0. When an input list repeats an index, the later
 * entry overwrites the earlier one.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.exception.ValorCustoMedioException;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValorCustoMedio implements Serializable{

	private Map<IndiceEconomico, Double> valores;

	private ValorCustoMedio() {
		super();
		valores = new HashMap<IndiceEconomico, Double>();
	}

	public static ValorCustoMedio fromSaldo(final List<SaldoProdutoDTO> saldosProdutosDTO){
		final ValorCustoMedio valorCustoMedio = new ValorCustoMedio();
		if(saldosProdutosDTO != null){
			for (final SaldoProdutoDTO saldoProdutoDTO : saldosProdutosDTO) {
				valorCustoMedio.valores.put(saldoProdutoDTO.getIndiceEconomico(), calculaValorCustoMedio(saldoProdutoDTO));				
			}
		}
		return valorCustoMedio;
	}

	public static ValorCustoMedio fromProdutoValorMoeda(final List<ProdutoValorMoeda> produtosValoresMoedas){
		final ValorCustoMedio valorCustoMedio = new ValorCustoMedio();
		if(produtosValoresMoedas != null){
			for (final ProdutoValorMoeda produtoValorMoeda : produtosValoresMoedas) {
				valorCustoMedio.valores.put(produtoValorMoeda.getParametroIndexador().getIndiceEconomico(), produtoValorMoeda.getVlCustoMedio());				
			}
		}
		return valorCustoMedio;
	}

	public Double get(final IndiceEconomico indiceEconomico){
		final Double valor = this.valores.get(indiceEconomico);
		return valor == null? 0 : valor;
	}

	/**
	 * Divides stock value by stock quantity through DecimalUtil.dividir with precision 6, so a
	 * value of 150 over 4 units gives 37.5. A quantity of zero or less throws
	 * ValorCustoMedioException instead, which leaves fromSaldo without returning any partial map.
	 */
	private static Double calculaValorCustoMedio(final SaldoProdutoDTO saldoProdutoDTO) throws ValorCustoMedioException {
		if (saldoProdutoDTO.getQtEstoque() <= 0) 
			throw new ValorCustoMedioException(); 

		return DecimalUtil.dividir(saldoProdutoDTO.getVlEstoque(), saldoProdutoDTO.getQtEstoque(), 6);
	}

}
