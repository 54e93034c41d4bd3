/*
 * Builds a Quartz cron trigger from a CronTask, using the task's name as the trigger name in group
 * "DEFAULT".
 */
package com.belrifen.system.automation.impl;

import com.belrifen.system.automation.AutoTask;
import com.belrifen.system.automation.CronTask;

import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

public class CronTriggerConverter extends TaskToTriggerConverter {

	@Override
	public Trigger convert(AutoTask task) {
		// TaskConverters hands out this converter only for a CronTask, so this cast holds on that
		// path.
		CronTask cronTask = (CronTask) task;
		String cronPattern = cronTask.getCronPattern();
		CronTrigger trigger = TriggerBuilder.newTrigger()
				.withIdentity(cronTask.getName(), "DEFAULT")
				.withSchedule(CronScheduleBuilder.cronSchedule(cronPattern))
				.build();
		return trigger;
	}

}
