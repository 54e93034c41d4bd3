/*
 * Cancels a stock movement in one transactional call. It runs three validators, builds a reversal
 * movement through the factory, executes that reversal with the injected reversal command and then
 * marks the original as cancelled. Collaborators arrive through setters, except the DaoManager,
 * which is injected as a resource.
 */
package com.belrifen.antara.materiais.estoque.bo.command;

import com.belrifen.antara.materiais.estoque.bo.ValidadorMovimentoEstoque;
import com.belrifen.antara.materiais.estoque.dao.MovimentoEstoqueDAO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

public class CancelamentoMovimentoCommand implements MovimentoEstoqueCommand {

	private ValidadorMovimentoEstoque validadorMovimento;
	private ValidadorMovimentoEstoque validadorMovimentoCancelamento;
	private ValidadorMovimentoEstoque validadorBloqueioLocalizacaoEstoque;
	private MovimentoEstoqueDAO movimentoEstoqueDAO;
	private MovimentoEstoqueCommand movimentoEstornoCommand;
	private MovimentoEstoqueFactory<MovimentoEstoque> movimentoEstoqueFactory;

	@Resource
	private DaoManager dao;

	public void setValidadorMovimento(ValidadorMovimentoEstoque validadorMovimento) {
		this.validadorMovimento = validadorMovimento;
	}

	public void setValidadorMovimentoCancelamento(ValidadorMovimentoEstoque validadorMovimentoCancelamento) {
		this.validadorMovimentoCancelamento = validadorMovimentoCancelamento;
	}

	public void setValidadorBloqueioLocalizacaoEstoque(ValidadorMovimentoEstoque validadorBloqueioLocalizacaoEstoque) {
		this.validadorBloqueioLocalizacaoEstoque = validadorBloqueioLocalizacaoEstoque;
	}

	public void setMovimentoEstoqueDAO(MovimentoEstoqueDAO movimentoEstoqueDAO) {
		this.movimentoEstoqueDAO = movimentoEstoqueDAO;
	}

	public void setMovimentoEstornoCommand(MovimentoEstoqueCommand movimentoEstornoCommand) {
		this.movimentoEstornoCommand = movimentoEstornoCommand;
	}

	public void setMovimentoEstoqueFactory(MovimentoEstoqueFactory<MovimentoEstoque> movimentoEstoqueFactory) {
		this.movimentoEstoqueFactory = movimentoEstoqueFactory;
	}

	@Override
	@AntaraTransactional
	public void execute(MovimentoEstoque movimentoCancelar) {
		// Validation comes first, so if any validator throws, no reversal is created and the
		// original keeps its state.
		validadorMovimento.validar(movimentoCancelar);
		validadorMovimentoCancelamento.validar(movimentoCancelar);
		validadorBloqueioLocalizacaoEstoque.validar(movimentoCancelar);
		MovimentoEstoque movimentoEstorno = this.movimentoEstoqueFactory.criarMovimentoEstorno(movimentoCancelar);
		// The reversal's date is replaced by today only when the original asks for it; otherwise
		// the date set by the factory stands.
		if (movimentoCancelar.isEstornarNaDataAtual()) {
			movimentoEstorno.setDtMovimento(new LocalDate());
		}
		this.movimentoEstornoCommand.execute(movimentoEstorno);
		// The original is marked cancelled only after its reversal has executed, within the same
		// transaction.
		cancelarMovimento(movimentoCancelar);
		// Flushes pending writes for both movements, then evicts both from the DAO manager's
		// session.
		dao.flush();
		dao.evict(movimentoEstorno);
		dao.evict(movimentoCancelar);
	}

	private void cancelarMovimento(MovimentoEstoque movimentoCancelar) {
		// "C" is the situation code written on the cancelled original before it is saved.
		movimentoCancelar.setDmSituacao("C");
		movimentoEstoqueDAO.saveMovimentoEstoque(movimentoCancelar);
	}

}
