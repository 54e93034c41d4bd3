/*
 * Wraps one production order opening as an asynchronous task. Its execute resolves the
 * balance-check service by name when it runs, not at construction, and passes it the stored
 * opening for the pre-order release check.
 */
package com.belrifen.antara.venda.pedido.service.saldopedido;

import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.util.asynchronousTask.AsynchronousTask;
import com.belrifen.system.XMLBusinessFactory;

public class MailVerificacaoSaldoPedidoLiberacaoPreOpTask implements
		AsynchronousTask {
	private final AberturaOP aberturaOP; 
	
	public MailVerificacaoSaldoPedidoLiberacaoPreOpTask(AberturaOP aberturaOP) {
		this.aberturaOP = aberturaOP;
	}
	
	@Override
	public void execute() {
		VerificacaoSaldoPedidoService verificacaoSaldoPedidoService = (VerificacaoSaldoPedidoService) XMLBusinessFactory.create("verificacaoSaldoPedidoService");
		verificacaoSaldoPedidoService.verificaSaldoPedidoLiberacaoPreOp(this.aberturaOP);
	}
}
