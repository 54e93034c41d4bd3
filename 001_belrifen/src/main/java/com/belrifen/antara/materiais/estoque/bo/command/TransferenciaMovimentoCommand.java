/*
 * Performs a stock transfer as one transactional command with REQUIRED propagation. It runs the
 * exit command on the outgoing movement, then takes the entry movement linked to it. It computes
 * that entry's value with the transfer value calculator and then runs the entry-transfer command
 * on it.
 */
package com.belrifen.antara.materiais.estoque.bo.command;

import com.belrifen.antara.materiais.estoque.bo.CalculadorValorMovimentoEntradaNormalTransferenciaImpl;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class TransferenciaMovimentoCommand implements MovimentoEstoqueCommand {

	@Resource
	private MovimentoEstoqueCommandFactory commandFactory;
	
	@Resource(name="calculadorValorMovimentoEntradaNormalTransferenciaImpl")
	private CalculadorValorMovimentoEntradaNormalTransferenciaImpl calculadorValorMovimento;
	

	@Override
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void execute(MovimentoEstoque movimentoSaida) {
		// The exit executes first, and the linked entry is read only after it.
		commandFactory.createSaidaCommand().execute(movimentoSaida);
		MovimentoEstoque movimentoEntrada = movimentoSaida.getMovimentoTransferenciaEntrada();
		// The value is computed before the entry command runs, so the entry is executed with the
		// calculated value.
		calculadorValorMovimento.calcular(movimentoEntrada);
		commandFactory.createEntradaTransferenciaCommand().execute(movimentoEntrada);
	}

}
