/*
 * Values an outgoing stock movement from the current balance, one currency value per economic
 * index. When the movement takes the whole balance quantity, it takes the balance value as is;
 * otherwise it uses quantity times average cost. Movements that already have an id are rejected
 * before anything is set.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.exceptions.EstoqueException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.saldo.Balance;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class CalculadorValorMovimentoSaidaNormalImpl implements CalculadorValorMovimento {
	
	@Override
	public void calcular(final MovimentoEstoque movimentoEstoque, final Balance saldoAtual) {
		// Runs first, so a movement that has been saved throws EstoqueException before any value
		// changes.
		validar(movimentoEstoque);
		OperacaoEstoque operacaoEstoque = movimentoEstoque.getOperacaoEstoque();
		// Both flags must be on; a movement that does not move quantity or value keeps its
		// currency values.
		if (!operacaoEstoque.atualizaValor() || !operacaoEstoque.atualizaQuantidade()) {
			return;
		}
		
		for(MovimentoEstoqueMoeda movimentoEstoqueMoeda : movimentoEstoque.getMovimentosEstoquesMoedas()) {
			IndiceEconomico indiceEconomico = movimentoEstoqueMoeda.getParametroIndexador().getIndiceEconomico();
			
			// Taking everything copies the balance value directly, so no remainder from
			// multiplying by an average cost stays in the balance.
			if(saldoAtual.getQuantity().equals(movimentoEstoque.getQtMovimento())) {
				movimentoEstoqueMoeda.setVlMovimento(saldoAtual.getValue(indiceEconomico));
				continue;
			}
			
			// Partial exit, rounded to 2 decimal places: 4 units at average cost 5.25 give 21.00.
			Double vlMovimento = DecimalUtil.multiplicar(movimentoEstoque.getQtMovimento(),saldoAtual.getAverageCost(indiceEconomico), 2);
			movimentoEstoqueMoeda.setVlMovimento(vlMovimento);
		}
	}

	private void validar(final MovimentoEstoque movimentoEstoque) throws EstoqueException {
		if (movimentoEstoque.getIdMovimentoEstoque()!=null) {
			throw new EstoqueException("Movimento nao pode ter sido salvo ainda");
		}
	}
}
