/*
 * Scheduled task that, on each run, uses DeleteSessionQueryHelperService to delete
 * SessionQueryHelper rows whose dataStamp is over one day old.
 */
package com.belrifen.antara.query.schedule.job;

import com.belrifen.antara.query.service.DeleteSessionQueryHelperService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

/**
 * Task to remove SessionQueryHelper data
 *
 */
@AntaraService
public class DeleteSessionQueryHelperTask implements RunnableTask {

	@Resource
	private DeleteSessionQueryHelperService deleteSessionQueryHelperService;

	@Override
	public void run(String... args) {
		// Arguments are not used; the one-day cutoff is fixed inside clean.
		deleteSessionQueryHelperService.clean();
	}

	@Override
	public List<RunnableTaskParameter> getParameters() {
		return Collections.emptyList();
	}

}
