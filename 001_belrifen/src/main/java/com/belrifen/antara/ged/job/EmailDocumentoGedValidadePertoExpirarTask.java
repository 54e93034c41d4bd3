/*
 * Scheduled task that triggers the GED expiry-warning email for one company. getParameters
 * declares a single required company parameter at index 0, and run reads that value from args[0],
 * obtains the email service through XMLBusinessFactory and hands sending over to it.
 */
package com.belrifen.antara.ged.job;

import com.belrifen.antara.ged.service.EmailDocumentoGedValidadePertoService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class EmailDocumentoGedValidadePertoExpirarTask implements RunnableTask {
	private List<RunnableTaskParameter> parameters;

	@Override
	public List<RunnableTaskParameter> getParameters() {
		// The list is built lazily on the first call and then reused, so every later call returns
		// the same list.
		if(parameters == null){
			parameters = new ArrayList<>();
			parameters.add(new RunnableTaskParameter(0, DefaultMessages.get("EMPRESA"), true));
		}
		return parameters;
	}

	@Override
	public void run(String... args) {
		EmailDocumentoGedValidadePertoService mailService = (EmailDocumentoGedValidadePertoService)XMLBusinessFactory.create("emailDocumentoGedValidadePertoService");
		Integer cdEmpresa = Integer.valueOf(args[0]); // parâmetro obrigatório da tarefa
		mailService.send(cdEmpresa);
	}

}
