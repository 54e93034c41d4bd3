package com.belrifen.system.automation;

/**
 * Tarefa repetida conforme uma expressao cron do Quartz.
 */
public class CronTask extends AutoTask {

	private final String cronPattern;

	public CronTask(String cronPattern, RunnableTask runnable, String name) {
		super(runnable, name);
		// Not checked here; the pattern reaches the Scheduler as given.
		this.cronPattern = cronPattern;
	}

	public String getCronPattern() {
		return cronPattern;
	}
}
