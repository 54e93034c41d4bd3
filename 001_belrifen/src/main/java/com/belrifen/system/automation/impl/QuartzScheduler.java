/*
 * Schedules tasks on a Quartz scheduler. post picks a converter for the task, builds its trigger,
 * and wraps the task in an AutoTaskJob detail. remove unschedules the task by the trigger key.
 * Scheduler exceptions are printed and not rethrown, so callers are not told about a failure.
 */
package com.belrifen.system.automation.impl;

import com.belrifen.system.automation.AutoTask;
import com.belrifen.system.automation.Scheduler;

import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerKey;

public class QuartzScheduler implements Scheduler {

	private org.quartz.Scheduler scheduler;

	public void setScheduler(org.quartz.Scheduler scheduler) {
		this.scheduler = scheduler;
	}

	@Override
	public void post(AutoTask task) {

		// The converter depends on the task's type: a CronTask gets a cron trigger and a
		// SimpleScheduledTask gets a simple trigger.
		TaskToTriggerConverter converter = TaskConverters.getConverter(task);

		Trigger trigger = converter.convert(task);

		JobDetail detail = JobBuilder.newJob().withIdentity(task.getName(),
				"DEFAULT").ofType(AutoTaskJob.class).build();

		// AutoTaskJob reads the task back from this map under the same key when the trigger fires.
		detail.getJobDataMap().put(AutoTaskJob.AUTOTASK, task);

		try {
			scheduler.scheduleJob(detail, trigger);
		} catch (SchedulerException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void remove(AutoTask task) {
		try {
			// The key matches the identity both converters give the trigger (the task name in
			// group "DEFAULT"), so the name must be the same as it was at post.
			scheduler.unscheduleJob(new TriggerKey(task.getName(), "DEFAULT"));
		} catch (SchedulerException e) {
			e.printStackTrace();
		}

	}

}
