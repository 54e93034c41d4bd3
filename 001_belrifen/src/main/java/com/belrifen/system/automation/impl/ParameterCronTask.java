/*
 * Cron task that always runs with the parameters fixed at construction.
 */
package com.belrifen.system.automation.impl;

import com.belrifen.system.automation.CronTask;
import com.belrifen.system.automation.RunnableTask;

public class ParameterCronTask extends CronTask {

	private String[] parameters;

	public ParameterCronTask(String cronPattern, RunnableTask runnable,
			String name, String... parameters) {
		super(cronPattern, runnable, name);

		this.parameters = parameters;
	}

	@Override
	public void perform(String... args) {
		// Arguments given at perform time are dropped. AutoTaskJob calls perform() with none, so
		// the stored parameters are passed on instead.
		super.perform(parameters);
	}
}
