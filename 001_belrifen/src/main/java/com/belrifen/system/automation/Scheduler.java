package com.belrifen.system.automation;

/**
 * Agenda as tarefas com data/horario (CronTask, SimpleScheduledTask).
 */
public interface Scheduler {

	/**
	 * Gets CronTask and SimpleScheduledTask, DelayedTask included.
	 */
	void post(AutoTask task);

	void remove(AutoTask task);
}
