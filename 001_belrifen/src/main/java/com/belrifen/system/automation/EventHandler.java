package com.belrifen.system.automation;

/**
 * Recebe as tarefas que nao sao agendadas por horario.
 */
public interface EventHandler {

	/**
	 * Receives every task that is neither a CronTask nor a SimpleScheduledTask.
	 */
	void post(AutoTask task);

	void remove(AutoTask task);
}
