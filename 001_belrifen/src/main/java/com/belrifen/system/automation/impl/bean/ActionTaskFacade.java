package com.belrifen.system.automation.impl.bean;

import com.belrifen.system.automation.AutoTask;
import com.belrifen.system.automation.AutomationCore;

import java.util.List;

import javax.annotation.Resource;

/**
 * Keeps stored ActionTask records and the scheduled AutoTasks in step. Saving or deleting a record
 * also assigns or removes its task in the AutomationCore.
 */
public class ActionTaskFacade {

	@Resource
	private ActionTaskDAO actionTaskDAO;

	@Resource
	private AutomationCore automationCore;

	public List<ActionTask> findByExample(ActionTask actionTask) {
		return actionTaskDAO.findByExample(actionTask);
	}

	public void delete(Integer id) {

		// Loads the record so that its subclass can rebuild the task to remove.
		ActionTask actionTask = actionTaskDAO.get(id);
		delete(actionTask);
	}

	public void delete(ActionTask actionTask) {
		actionTaskDAO.delete(actionTask);
		// A new AutoTask built from the record carries the same ID-based name as the scheduled
		// one, so the core can find it by name.
		automationCore.removeTask(actionTask.createAutoTask());
	}

	public void register(ActionTask actionTask) {

		// This runs before the save, so an existing record's task is built with its stored ID and
		// matches the task already scheduled.
		verifySavedTask(actionTask, actionTask.createAutoTask());

		actionTaskDAO.saveOrUpdate(actionTask);

		// Created after the save so the task is named from its ID.
		AutoTask autoTask = actionTask.createAutoTask();

		automationCore.assignTask(autoTask);

		// One-shot records delete themselves through this facade after they run.
		if (actionTask.removeAfterExecution()) {
			autoTask.addTaskListener(new RemoveActionTaskListener(this,
					actionTask));
		}
	}

	/**
	 * A null ID means a new record, so there is no task to remove.
	 */
	private void verifySavedTask(ActionTask actionTask, AutoTask autoTask) {
		if (actionTask.getActionTaskID() != null) {
			// If the task exists remove it and install it again

			automationCore.removeTask(autoTask);
		}
	}

	public ActionTask get(Integer id) {
		return actionTaskDAO.get(id);
	}
}
