/*
 * Scheduler entry that declares one "Empresa" parameter at position 0 and passes its arguments
 * directly to SpedIntegrationProcessor.
 */
package com.belrifen.antara.geral.integracao.sped.schedule.job;

import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class SpedIntegrationTask implements RunnableTask {

	List<RunnableTaskParameter> parameters;

	public SpedIntegrationTask() { }

	/**
	 * The list is built once on first call and then reused.
	 */
	public List<RunnableTaskParameter> getParameters() {
		if (parameters == null) {
			parameters = new ArrayList<RunnableTaskParameter>();
			parameters.add(new RunnableTaskParameter(0, "Empresa"));
		}
		return parameters;
	}
	
	@Override
	public void run(String...args) {
		SpedIntegrationProcessor.getInstance().run(args);
	}
}
