/*
 * Simple scheduled task that always runs with the parameters fixed at construction.
 */
package com.belrifen.system.automation.impl;

import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.SimpleScheduledTask;

import java.util.Date;

public class ParameterScheduleTask extends SimpleScheduledTask {

	private String[] parameters;

	public ParameterScheduleTask(Date scheduledDate, long interval,
			int repeatTimes, RunnableTask runnable, String name,
			String... parameters) {
		super(scheduledDate, interval, repeatTimes, runnable, name);

		this.parameters = parameters;
	}

	@Override
	public void perform(String... args) {
		// Arguments given at perform time are dropped and the stored parameters are passed
		// instead. They may be null when the ActionTask had no parameter list.
		super.perform(parameters);
	}
}
