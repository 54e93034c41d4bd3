package com.belrifen.system.automation;

import java.util.Date;

/**
 * Tarefa que comeca em scheduledDate e se repete repeatTimes vezes a cada interval milissegundos.
 */
public class SimpleScheduledTask extends AutoTask {

	private final Date scheduledDate;
	/**
	 * Milliseconds between runs.
	 */
	private final long interval;
	/**
	 * Together with interval 0, a value of 0 means a single run, as in DelayedTask.
	 */
	private final int repeatTimes;

	public SimpleScheduledTask(Date scheduledDate, long interval, int repeatTimes, RunnableTask runnable,
			String name) {
		super(runnable, name);
		this.scheduledDate = scheduledDate;
		this.interval = interval;
		this.repeatTimes = repeatTimes;
	}

	public Date getScheduledDate() {
		return scheduledDate;
	}

	public long getInterval() {
		return interval;
	}

	public int getRepeatTimes() {
		return repeatTimes;
	}
}
