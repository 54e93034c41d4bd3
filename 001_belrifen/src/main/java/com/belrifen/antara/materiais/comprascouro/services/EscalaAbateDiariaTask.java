/*
 * Adapts the daily slaughter-schedule mail to the automation framework. It declares company codes
 * at position 0 and attachment format at position 1, matching the order
 * EscalaAbateDiariaService.sendMail reads, and run passes its arguments straight through.
 */
package com.belrifen.antara.materiais.comprascouro.services;

import com.belrifen.antara.enums.FormatoAnexoEmailEscalaAbate;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class EscalaAbateDiariaTask implements RunnableTask {

	private List<RunnableTaskParameter> parameters;

	@Override
	public List<RunnableTaskParameter> getParameters() {
		// The list is built on first call and cached, so later calls return the same instance.
		if ( parameters == null ) {
			parameters = new ArrayList<RunnableTaskParameter>();
			
            parameters.add(new RunnableTaskParameter(0, DefaultMessages.get("EMPRESAS")));
            parameters.add(new RunnableTaskParameter(1, DefaultMessages.get("FORMATO"), FormatoAnexoEmailEscalaAbate.class, false));
			
		}
		return parameters;
	}

	@Override
	public void run(String... args) {
		EscalaAbateDiariaService.executeMailService(args);
	}
}
