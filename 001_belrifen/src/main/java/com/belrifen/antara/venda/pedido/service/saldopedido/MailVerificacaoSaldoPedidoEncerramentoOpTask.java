/*
 * Wraps one production order closing record as an asynchronous task. Its execute looks up the
 * balance-check service by name through the factory and hands it that record for the closing-time
 * balance check.
 */
package com.belrifen.antara.venda.pedido.service.saldopedido;

import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.util.asynchronousTask.AsynchronousTask;
import com.belrifen.system.XMLBusinessFactory;

public class MailVerificacaoSaldoPedidoEncerramentoOpTask implements AsynchronousTask {
	private final EncerramentoOP encerramentoOP;
	
	public MailVerificacaoSaldoPedidoEncerramentoOpTask(EncerramentoOP encerramentoOP) {
		this.encerramentoOP = encerramentoOP;
	}
	
	@Override
	public void execute() {
		VerificacaoSaldoPedidoService verificacaoSaldoPedidoService = (VerificacaoSaldoPedidoService) XMLBusinessFactory.create("verificacaoSaldoPedidoService");
		verificacaoSaldoPedidoService.verificaSaldoPedidoEncerramentoOp(this.encerramentoOP);
	}
}
