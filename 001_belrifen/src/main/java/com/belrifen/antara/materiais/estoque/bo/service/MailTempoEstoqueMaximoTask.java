/*
 * Carries one movement and its optional balance so the maximum-time check can run as an
 * asynchronous task. execute gets the service by name from XMLBusinessFactory and passes both
 * values to processar unchanged, so a null balance makes the service compute it.
 */
package com.belrifen.antara.materiais.estoque.bo.service;

import com.belrifen.antara.materiais.estoque.bo.saldo.LocationBalance;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.asynchronousTask.AsynchronousTask;
import com.belrifen.system.XMLBusinessFactory;

public class MailTempoEstoqueMaximoTask implements AsynchronousTask {

	private final MovimentoEstoque movimentoEstoque;
	private final LocationBalance locationBalance;

	public MailTempoEstoqueMaximoTask(MovimentoEstoque movimentoEstoque, LocationBalance locationBalance) {
		this.movimentoEstoque = movimentoEstoque;
		this.locationBalance = locationBalance;
	}

	@Override
	public void execute() {
		MailTempoEstoqueMaximoService mailTempoEstoqueMaximoService = (MailTempoEstoqueMaximoService) XMLBusinessFactory.create("mailTempoEstoqueMaximoService");
		mailTempoEstoqueMaximoService.processar(movimentoEstoque, locationBalance);
	}

}
