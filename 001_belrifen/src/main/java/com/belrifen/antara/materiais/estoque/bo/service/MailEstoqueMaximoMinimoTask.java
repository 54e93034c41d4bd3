/*
 * Deferred stock max/min check for one movement. It captures the movement and its LocationBalance
 * at construction. On execute it resolves estoqueMaximoMinimoServiceImpl by name through
 * XMLBusinessFactory and calls verificaQuantidadeEmEstoque with both.
 */
package com.belrifen.antara.materiais.estoque.bo.service;

import com.belrifen.antara.materiais.estoque.bo.saldo.LocationBalance;
import com.belrifen.antara.materiais.estoque.bo.saldo.estoqueMaximoMinimo.EstoqueMaximoMinimoServiceImpl;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.asynchronousTask.AsynchronousTask;
import com.belrifen.system.XMLBusinessFactory;

public class MailEstoqueMaximoMinimoTask implements AsynchronousTask {

	/**
	 * Both fields are final and set only in the constructor, so execute checks exactly the
	 * movement and balance given to it.
	 */
	private final MovimentoEstoque movimentoEstoque;
	private final LocationBalance locationBalance;

	public MailEstoqueMaximoMinimoTask(MovimentoEstoque movimentoEstoque, LocationBalance locationBalance) {
		this.movimentoEstoque = movimentoEstoque;
		this.locationBalance = locationBalance;
	}

	/* (non-Javadoc)
	 * @see com.belrifen.antara.util.asynchronousTask.AsynchronousTask#execute()
	 */
	@Override
	public void execute() {
		// The lookup happens when the task runs. If the registered object is not an
		// EstoqueMaximoMinimoServiceImpl, the cast throws ClassCastException before any check.
		EstoqueMaximoMinimoServiceImpl estoqueMaximoMinimoServiceImpl = (EstoqueMaximoMinimoServiceImpl) XMLBusinessFactory
				.create("estoqueMaximoMinimoServiceImpl");
		estoqueMaximoMinimoServiceImpl.verificaQuantidadeEmEstoque(this.movimentoEstoque, this.locationBalance);
	}

}
