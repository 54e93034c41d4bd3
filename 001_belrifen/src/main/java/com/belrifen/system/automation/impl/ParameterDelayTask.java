/*
 * Delayed task that always runs with the parameters fixed at construction.
 */
package com.belrifen.system.automation.impl;

import com.belrifen.system.automation.DelayedTask;
import com.belrifen.system.automation.RunnableTask;

import java.util.Date;

public class ParameterDelayTask extends DelayedTask {

	private String[] parameters;

	public ParameterDelayTask(int delay, Date startDate, RunnableTask runnable,
			String name, String... parameters) {
		super(delay, startDate, runnable, name);

		this.parameters = parameters;
	}

	@Override
	public void perform(String... args) {
		// Arguments given at perform time are dropped. The stored parameters are passed instead,
		// because AutoTaskJob calls perform() with no arguments.
		super.perform(parameters);
	}
}
