/*
 * Runs as the Quartz job for a scheduled task: it reads the AutoTask that QuartzScheduler.post
 * stored in the job data and performs it.
 */
package com.belrifen.system.automation.impl;

import com.belrifen.system.automation.AutoTask;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class AutoTaskJob implements Job {

	public static final String AUTOTASK = "AUTOTASK";

	public void execute(JobExecutionContext context)
			throws JobExecutionException {

		AutoTask task = (AutoTask) context.getMergedJobDataMap().get(AUTOTASK);
		task.perform();

	}

}
