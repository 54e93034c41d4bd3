/*
 * Builds a Quartz simple trigger from a SimpleScheduledTask, using the task's name as the trigger
 * name in group "DEFAULT".
 */
package com.belrifen.system.automation.impl;

import com.belrifen.system.automation.AutoTask;
import com.belrifen.system.automation.SimpleScheduledTask;

import org.quartz.SimpleScheduleBuilder;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

public class SimpleTriggerConverter extends TaskToTriggerConverter {

	@Override
	public Trigger convert(AutoTask task) {
		// TaskConverters hands out this converter only for a SimpleScheduledTask.
		SimpleScheduledTask scheduledTask = (SimpleScheduledTask) task;
		// The Quartz repeat count is the number of runs after the first. For example, interval
		// 60000 with repeatTimes 2 gives three runs, one minute apart, starting at the scheduled
		// date.
		SimpleTrigger trigger = TriggerBuilder.newTrigger()
				.withIdentity(scheduledTask.getName(), "DEFAULT")
				.startAt(scheduledTask.getScheduledDate())
				.withSchedule(
						SimpleScheduleBuilder.simpleSchedule()
								.withIntervalInMilliseconds(
										scheduledTask.getInterval())
								.withRepeatCount(
										scheduledTask.getRepeatTimes()))
				.build();
		return trigger;
	}

}
