/*
 * For each currency entry on a stock movement, builds one MovimentoCompraMoeda and attaches it to
 * that movement. The index value comes from the invoice item's entry for the same economic index.
 * The purchase value is the currency's movement value divided by the item quantity, or 0 when the
 * movement's operation does not update values.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.materiais.estoque.domain.MovimentoCompraMoeda;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

/**
 * Esta classe tem a responsabilidade de rateio os valores do frete em um movimento de compra. 
 */
public  class RateioFreteMovimentoCompraBuilder {

	public void adicionaMovimentoEstoqueMoeda(MovimentoEstoque movimentoEstoque, ItemNotaFornecedor itemNotaFornecedor) {
		for (MovimentoEstoqueMoeda movimentoEstoqueMoeda : movimentoEstoque.getMovimentosEstoquesMoedas()) {
			ParametroIndexador parametroIndexador = movimentoEstoqueMoeda.getParametroIndexador();
			// The item must have an entry for each currency's economic index, because the returned
			// value is dereferenced below.
			ItemNotaFornecedorIdx itemNotaFornecedorIdx = itemNotaFornecedor.getItemNotaFornecedorIdx(parametroIndexador.getIndiceEconomico());
			MovimentoCompraMoeda movimentoCompraMoeda = new MovimentoCompraMoeda();
			movimentoCompraMoeda.setParametroIndexador(parametroIndexador);
			movimentoCompraMoeda.setUsuarioStamp(movimentoEstoque.getUsuarioStamp());
			movimentoCompraMoeda.setVlIndEconomico(itemNotaFornecedorIdx.getVlIndEconomico());
			Double vlCompra = 0d;
			if (movimentoEstoque.getOperacaoEstoque().atualizaValor()) {
				// Gives a per-unit value rounded to two places: a movement value of 100 over a
				// quantity of 3 gives 33.33.
				vlCompra = dividir(movimentoEstoqueMoeda.getVlMovimento(), itemNotaFornecedor.getQtItem());
			}
			movimentoCompraMoeda.setVlCompra(vlCompra);
			movimentoCompraMoeda.setVlPrecoAVista(0d);
			movimentoEstoque.addMovimentoCompraMoeda(movimentoCompraMoeda);
		}
	}

	/**
	 * Divide com duas casas decimais; retorna zero se a divisao falhar.
	 */
	private Double dividir(Double dividendo, Double divisor) {
		// Any exception from the division, whatever its cause, is swallowed, and the purchase
		// value becomes 0.
		try {
			return DecimalUtil.dividir(dividendo, divisor, 2);
		} catch (Exception e) {

		}
		return 0d;
	}

}
