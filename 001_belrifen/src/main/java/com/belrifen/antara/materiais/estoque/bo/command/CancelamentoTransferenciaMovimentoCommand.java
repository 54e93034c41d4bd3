/*
 * Cancels a stock transfer by reversing its outgoing movement and then the linked incoming
 * movement, each with a command from the factory. Both run inside one transaction that joins any
 * existing one.
 */
package com.belrifen.antara.materiais.estoque.bo.command;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class CancelamentoTransferenciaMovimentoCommand implements MovimentoEstoqueCommand {

	@Resource
	private MovimentoEstoqueCommandFactory commandFactory;

	@Resource
	private DaoManager dao;

	@Override
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void execute(MovimentoEstoque movimentoSaidaCancelar) {

		commandFactory.createEstornoSaidaCommand().execute(movimentoSaidaCancelar);

		MovimentoEstoque movimentoEntradaEstorno = movimentoSaidaCancelar.getMovimentoTransferenciaEntrada();
		// The incoming movement takes the outgoing one's flag, so both reversals follow the same
		// date rule; a transfer without a linked incoming movement fails here with a null pointer.
		movimentoEntradaEstorno.setEstornarNaDataAtual(movimentoSaidaCancelar.isEstornarNaDataAtual());

		commandFactory.createEstornoEntradaCommand().execute(movimentoEntradaEstorno);

		dao.flush();
		dao.evict(movimentoEntradaEstorno);
		dao.evict(movimentoSaidaCancelar);
	}
}
