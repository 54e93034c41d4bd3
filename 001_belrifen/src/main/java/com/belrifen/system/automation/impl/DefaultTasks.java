/*
 * Registers tasks with the AutomationCore once the bean is constructed. Configured tasks are
 * assigned first, then every stored ActionTask is rebuilt as an AutoTask and assigned. One-shot
 * records get a listener that deletes them through the facade after they run. All four setters
 * must be called before initialize.
 */
package com.belrifen.system.automation.impl;

import com.belrifen.system.automation.AutoTask;
import com.belrifen.system.automation.AutomationCore;
import com.belrifen.system.automation.impl.bean.ActionTask;
import com.belrifen.system.automation.impl.bean.ActionTaskDAO;
import com.belrifen.system.automation.impl.bean.ActionTaskFacade;
import com.belrifen.system.automation.impl.bean.RemoveActionTaskListener;

import java.util.List;

import javax.annotation.PostConstruct;

public class DefaultTasks {

	private AutomationCore automationCore;
	private ActionTaskDAO actionTaskDAO;
	private ActionTaskFacade actionTaskFacade;
	private List<AutoTask> tasks;

	@PostConstruct
	public void initialize() {
		// A null list means no tasks were configured, and this step is skipped.
		if (tasks != null) {
			for (AutoTask task : tasks) {
				automationCore.assignTask(task);
			}
		}

		// Stored records are loaded on each start so that tasks saved by ActionTaskFacade.register
		// are scheduled again.
		List<ActionTask> persistedTasks = actionTaskDAO.loadAll();

		if (persistedTasks != null) {
			for (ActionTask actionTask : persistedTasks) {
				// The record is already loaded with its ID, so the task's name is built from that
				// ID.
				AutoTask autoTask = actionTask.createAutoTask();

				automationCore.assignTask(autoTask);

				// Only Delay and Schedule records answer true, so Cron records are never deleted
				// by a listener.
				if (actionTask.removeAfterExecution()) {

					autoTask.addTaskListener(new RemoveActionTaskListener(
							actionTaskFacade, actionTask));
				}
			}
		}

	}

	public void setAutomationCore(AutomationCore automationCore) {
		this.automationCore = automationCore;
	}

	public void setTasks(List<AutoTask> tasks) {
		this.tasks = tasks;
	}

	public void setActionTaskDAO(ActionTaskDAO actionTaskDAO) {
		this.actionTaskDAO = actionTaskDAO;
	}

	public void setActionTaskFacade(ActionTaskFacade actionTaskFacade) {
		this.actionTaskFacade = actionTaskFacade;
	}

}
