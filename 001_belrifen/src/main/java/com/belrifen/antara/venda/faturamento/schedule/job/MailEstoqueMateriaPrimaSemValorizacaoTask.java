/*
 * Runnable task that parses a company code and an Antara user code and passes them to
 * EstoqueMateriaPrimaSemValorizacaoService.mail.
 */
package com.belrifen.antara.venda.faturamento.schedule.job;

import com.belrifen.antara.industrial.custo.report.EstoqueMateriaPrimaSemValorizacaoService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class MailEstoqueMateriaPrimaSemValorizacaoTask implements RunnableTask {

	private List<RunnableTaskParameter> parameters;

	@Override
	public List<RunnableTaskParameter> getParameters() {
		// The list is built once and cached, and each entry's index is the args position that run
		// reads.
		if (parameters == null) {
			parameters = new ArrayList<RunnableTaskParameter>();
			parameters.add(new RunnableTaskParameter(0, DefaultMessages.get("CODIGO")+": "+DefaultMessages.get("EMPRESA")));
			parameters.add(new RunnableTaskParameter(1, DefaultMessages.get("USUARIO")+" Antara"));
		}
		return parameters;
	}

	@Override
	public void run(String... args) {

		// new Integer throws NumberFormatException when either argument is missing or not numeric.
		EstoqueMateriaPrimaSemValorizacaoService.mail(new Integer(args[0]), new Integer(args[1]));

	}
}
