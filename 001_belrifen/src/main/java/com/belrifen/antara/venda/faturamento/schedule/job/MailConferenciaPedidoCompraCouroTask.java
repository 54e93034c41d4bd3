/*
 * Runnable task that parses a company code and an Antara user code from its arguments and passes
 * them to MailConferenciaPedidoCompraCouroService.mail.
 */
package com.belrifen.antara.venda.faturamento.schedule.job;

import com.belrifen.antara.materiais.comprascouro.services.MailConferenciaPedidoCompraCouroService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class MailConferenciaPedidoCompraCouroTask implements RunnableTask {

	private List<RunnableTaskParameter> parameters;

	@Override
	public List<RunnableTaskParameter> getParameters() {
		// The list is built once and cached, and each entry's index is the position that run reads
		// in args.
		if (parameters == null) {
			parameters = new ArrayList<RunnableTaskParameter>();
			parameters.add(new RunnableTaskParameter(0, DefaultMessages.get("CODIGO") + ": " + DefaultMessages.get("EMPRESA")));
			parameters.add(new RunnableTaskParameter(1, DefaultMessages.get("USUARIO") + " Antara"));
		}
		return parameters;
	}

	@Override
	public void run(String... args) {

		// Both values go through new Integer, so a missing or non-numeric argument throws
		// NumberFormatException before the service is called.
		MailConferenciaPedidoCompraCouroService.mail(new Integer(args[0]), new Integer(args[1]));

	}
}
