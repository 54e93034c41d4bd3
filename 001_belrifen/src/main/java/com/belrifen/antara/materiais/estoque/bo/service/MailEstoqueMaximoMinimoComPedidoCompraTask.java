/*
 * Deferred stock max/min check that also weighs open purchase-order balance. The constructor
 * captures a movement and a SaldoLocal. execute later resolves the service by name through
 * XMLBusinessFactory and hands it both values.
 */
package com.belrifen.antara.materiais.estoque.bo.service;

import com.belrifen.antara.materiais.estoque.bo.saldo.SaldoLocal;
import com.belrifen.antara.materiais.estoque.bo.saldo.estoqueMaximoMinimo.EstoqueMaximoMinimoComPedidoCompraServiceImpl;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.asynchronousTask.AsynchronousTask;
import com.belrifen.system.XMLBusinessFactory;

public class MailEstoqueMaximoMinimoComPedidoCompraTask implements AsynchronousTask {

	/**
	 * The final fields are set once in the constructor and are read only by execute.
	 */
	private final MovimentoEstoque movimentoEstoque;
	private final SaldoLocal saldoLocal;

	public MailEstoqueMaximoMinimoComPedidoCompraTask(MovimentoEstoque movimentoEstoque, SaldoLocal saldoLocal) {
		this.movimentoEstoque = movimentoEstoque;
		this.saldoLocal = saldoLocal;
	}

	/* (non-Javadoc)
	 * @see com.belrifen.antara.util.asynchronousTask.AsynchronousTask#execute()
	 */
	@Override
	public void execute() {
        // The service is looked up when the task runs, not when it is built. If the name maps to
        // another type, the cast throws ClassCastException and no check is made.
        EstoqueMaximoMinimoComPedidoCompraServiceImpl service = (EstoqueMaximoMinimoComPedidoCompraServiceImpl) XMLBusinessFactory
                .create("estoqueMaximoMinimoComPedidoCompraServiceImpl");
        service.verificaQuantidadeEmEstoqueComSaldoPedidoCompra(this.movimentoEstoque, this.saldoLocal);
	}

}
