/*
 * Runs a stock movement, or its cancellation, through a command that
 * MovimentoEstoqueCommandFactory creates for that kind of request. Both public entry points are
 * marked transactional. Each passes the same movement to the factory and then to the command's
 * execute.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.materiais.estoque.bo.command.MovimentoEstoqueCommand;
import com.belrifen.antara.materiais.estoque.bo.command.MovimentoEstoqueCommandFactory;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class MovimentoEstoqueService {
	@Resource
	private MovimentoEstoqueCommandFactory movimentoCommandFactory;

	@AntaraTransactional
	public void executarMovimentoNormal(MovimentoEstoque movimentoNormal) {
		MovimentoEstoqueCommand command = movimentoCommandFactory.createCommandMovimentoNormal(movimentoNormal);
		executarMovimento(movimentoNormal, command);
	}

	@AntaraTransactional
	public void cancelarMovimentoEstoque(MovimentoEstoque movimentoCancelar) {
		MovimentoEstoqueCommand command = movimentoCommandFactory.createCommandCancelamentoMovimento(movimentoCancelar);
		executarMovimento(movimentoCancelar, command);
	}

	/**
	 * Shared by both entry points, so the command always receives the movement it was created for.
	 */
	private void executarMovimento(MovimentoEstoque movimentoEstoque, MovimentoEstoqueCommand command) {
		command.execute(movimentoEstoque);
	}

}
