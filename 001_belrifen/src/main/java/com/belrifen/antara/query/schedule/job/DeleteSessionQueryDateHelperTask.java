/*
 * Scheduled task that, on each run, deletes SessionQueryDateHelper rows older than three hours by
 * delegating to the injected cleanup service.
 */
package com.belrifen.antara.query.schedule.job;

import com.belrifen.antara.query.service.DeleteSessionQueryDateHelperService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

/**
 * Task to remove SessionQueryDateHelper data
 *
 */
@AntaraService
public class DeleteSessionQueryDateHelperTask implements RunnableTask {

	@Resource
	private DeleteSessionQueryDateHelperService deleteSessionQueryDateHelperService;

	@Override
	public void run(String... args) {

		deleteSessionQueryDateHelperService.clean();
	}

	@Override
	public List<RunnableTaskParameter> getParameters() {
		// Takes no parameters, so run ignores any arguments it receives.
		return Collections.emptyList();
	}

}
