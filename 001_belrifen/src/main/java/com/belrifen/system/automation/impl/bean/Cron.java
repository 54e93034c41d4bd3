/*
 * ActionTask that runs its action on a cron expression and is kept after each run.
 */
package com.belrifen.system.automation.impl.bean;

import com.belrifen.system.automation.AutoTask;
import com.belrifen.system.automation.impl.ParameterCronTask;

public class Cron extends ActionTask {

	private String cronExpression;

	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}

	public String getCronExpression() {
		return cronExpression;
	}

	@Override
	public AutoTask createAutoTask() {

		// The task name is "Cron" followed by the ID, for example "Cron7" for ID 7.
		return new ParameterCronTask(getCronExpression(), getAction(), "Cron"
				+ getActionTaskID(), getParameterValues());
	}

	@Override
	public boolean removeAfterExecution() {
		return false;
	}

}
