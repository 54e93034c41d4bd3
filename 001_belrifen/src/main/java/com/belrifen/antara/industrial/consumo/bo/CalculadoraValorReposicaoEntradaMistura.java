/*
 * Sums mixture movement quantities and their quantity-weighted replacement values, and returns the
 * weighted average replacement value per unit. Callers feed movements through addSaida, or bare
 * quantities through addQuantidade, and then read getVlReposicaoEntrada.
 */
package com.belrifen.antara.industrial.consumo.bo;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class CalculadoraValorReposicaoEntradaMistura {
	private Double quantidadeTotal = 0D;
	private Double valorReposicaoTotal = 0D;

	public void addSaida(MovimentoEstoqueMoeda movimentoEstoqueMoeda) {
		MovimentoEstoque movimentoEstoque = movimentoEstoqueMoeda.getMovimentoEstoque();
		
		quantidadeTotal = DecimalUtil.somar(3, quantidadeTotal, movimentoEstoque.getQtMovimento());
		
		// A missing replacement value counts as zero, so the quantity still joins the divisor and
		// lowers the average.
		Double vlReposicao = movimentoEstoqueMoeda.getVlReposicao() != null ? movimentoEstoqueMoeda.getVlReposicao().doubleValue() : 0D;
		
		valorReposicaoTotal = DecimalUtil.somar(10, valorReposicaoTotal, DecimalUtil.multiplicar(movimentoEstoque.getQtMovimento(), vlReposicao));
	}

	public Double getVlReposicaoEntrada() {
		if(this.quantidadeTotal == 0D) {
			return 0D;
		} else {
			// Example: 10 units at 2.0 and 30 units at 4.0 give 140 / 40 = 3.5, to six decimals.
			// With no quantity at all it returns 0 rather than dividing.
			return DecimalUtil.dividir(this.valorReposicaoTotal, this.quantidadeTotal, 6);
		}
	}

	public void addQuantidade(Double qtItem) {
		// Adds quantity with no value. A later average is spread over it too, so 10 at 2.0 plus 10
		// bare units gives 1.0.
		quantidadeTotal = DecimalUtil.somar(3, quantidadeTotal, qtItem);
	}
}
