/*
 * Recomputes the unit value of each currency entry of a stock movement as that entry's movement
 * value divided by the movement quantity.
 */
package com.belrifen.antara.materiais.estoque.bo.command;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class AtualizadorValorUnitario {
	public void execute(MovimentoEstoque movimentoEstoque) {
		// Ajusta vlUnitario de cada moeda com base em seu vlMovimento e na qtMovimento do movimento
		if (movimentoEstoque.getQtMovimento() > 0) {
			for (MovimentoEstoqueMoeda movimentoEstoqueMoeda : movimentoEstoque.getMovimentosEstoquesMoedas()) {
				// Rounded to 4 decimals, so 100 over 3 gives 33.3333; a quantity of zero or less
				// leaves each vlUnitario unchanged.
				Double vlUnitario = DecimalUtil.dividir(movimentoEstoqueMoeda.getVlMovimento(), movimentoEstoque.getQtMovimento(), 4);
				movimentoEstoqueMoeda.setVlUnitario(vlUnitario);
			}
		}
	}
}
