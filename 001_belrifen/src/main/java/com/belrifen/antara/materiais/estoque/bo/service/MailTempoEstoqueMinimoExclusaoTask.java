/*
 * Declares no parameters and does nothing when run; MailTempoEstoqueMinimoService registers it as
 * the action class of its schedules.
 */
package com.belrifen.antara.materiais.estoque.bo.service;

import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class MailTempoEstoqueMinimoExclusaoTask implements RunnableTask {

	@Override
	public List<RunnableTaskParameter> getParameters() {
		return new ArrayList<>();
	}

	@Override
	public void run(String... args) {
	}

}
