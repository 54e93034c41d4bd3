package com.belrifen.system.automation;

import java.util.Date;

/**
 * Tarefa executada uma vez, delay milissegundos depois de startDate.
 */
public class DelayedTask extends SimpleScheduledTask {

	public DelayedTask(int delay, Date startDate, RunnableTask runnable, String name) {
		// Interval and repeatTimes 0 mean a single run. A delay of 5000 fires 5 s after startDate.
		super(new Date(startDate.getTime() + delay), 0, 0, runnable, name);
	}
}
