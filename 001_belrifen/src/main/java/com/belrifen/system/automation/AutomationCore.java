/*
 * Routes each task by its concrete type. CronTask and SimpleScheduledTask, including its
 * DelayedTask subclass, go to the scheduler; any other AutoTask goes to the event handler.
 */
package com.belrifen.system.automation;

/**
 * Distribui as tarefas: as agendadas por horario vao para o Scheduler, as demais para o EventHandler.
 */
public class AutomationCore {

	private Scheduler scheduler;
	private EventHandler eventHandler;

	public void setScheduler(Scheduler scheduler) {
		this.scheduler = scheduler;
	}

	public void setEventHandler(EventHandler eventHandler) {
		this.eventHandler = eventHandler;
	}

	public void assignTask(AutoTask task) {
		if (isScheduled(task)) {
			// The scheduler must be set before a timed task arrives. When no event handler is set,
			// untimed tasks are silently dropped.
			scheduler.post(task);
		} else if (eventHandler != null) {
			eventHandler.post(task);
		}
	}

	public void removeTask(AutoTask task) {
		if (isScheduled(task)) {
			scheduler.remove(task);
		} else if (eventHandler != null) {
			eventHandler.remove(task);
		}
	}

	private boolean isScheduled(AutoTask task) {
		return task instanceof CronTask || task instanceof SimpleScheduledTask;
	}
}
