/*
 * Runnable task with a single company-code parameter, which it parses and hands to the static
 * EnviaMailFaturamentoSemanalRep.enviaMail.
 */
package com.belrifen.antara.venda.faturamento.schedule.job;

import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class MailFaturamentoSemanalTask implements RunnableTask {
	
	private List<RunnableTaskParameter> parameters;

	@Override
	public List<RunnableTaskParameter> getParameters() {
		// The list is built once and cached.
		if (parameters == null) {
			
			parameters = new ArrayList<RunnableTaskParameter>();
			parameters.add(new RunnableTaskParameter(0, DefaultMessages.get("EMPRESA")));
			
		}
		return parameters;
	}

	@Override
	public void run(String... args) {
		
		// new Integer throws NumberFormatException when args[0] is missing or not numeric.
		EnviaMailFaturamentoSemanalRep.enviaMail(new Integer(args[0]));

	}
}
