package com.belrifen.system.automation.impl;

import com.belrifen.system.automation.AutoTask;
import com.belrifen.system.automation.CronTask;
import com.belrifen.system.automation.SimpleScheduledTask;

/**
 * Picks the trigger converter for a task by its runtime type.
 */
public class TaskConverters {

	public static TaskToTriggerConverter getConverter(AutoTask task) {

		// CronTask is tested first, so it wins if a task is of both types.
		if (task instanceof CronTask) {
			return new CronTriggerConverter();
		}

		if (task instanceof SimpleScheduledTask) {
			return new SimpleTriggerConverter();
		}

		// Any other task type gets null.
		return null;
	}
}
