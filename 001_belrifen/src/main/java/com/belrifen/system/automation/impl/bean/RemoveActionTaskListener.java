package com.belrifen.system.automation.impl.bean;

import com.belrifen.system.automation.AutoTask;
import com.belrifen.system.automation.SimpleScheduledTask;
import com.belrifen.system.automation.TaskListener;

/**
 * Deletes a stored ActionTask through the facade once its task has finished running. For a
 * SimpleScheduledTask, it waits until the last repeat before deleting.
 */
public class RemoveActionTaskListener implements TaskListener {

	private final ActionTask actionTaskToRemove;

	private final ActionTaskFacade actionTaskFacade;

	public RemoveActionTaskListener(ActionTaskFacade actionTaskFacade,ActionTask actionTaskToRemove) {
		this.actionTaskFacade = actionTaskFacade;
		this.actionTaskToRemove = actionTaskToRemove;
	}

	/**
	 * The count lives only in this listener. It starts again at zero when DefaultTasks builds a
	 * new listener.
	 */
	private int runs;

	@Override
	public void taskPerfomed(AutoTask owner) {
		// A repeating task keeps its record and trigger until its last run.
		if (owner instanceof SimpleScheduledTask && ++runs <= ((SimpleScheduledTask) owner).getRepeatTimes()) {
			return;
		}
		// With repeatTimes 2, calls 1 and 2 return early and call 3 deletes the record. A task
		// that is not a SimpleScheduledTask deletes its record on the first call.
		actionTaskFacade.delete(actionTaskToRemove.getActionTaskID());
	}

}
