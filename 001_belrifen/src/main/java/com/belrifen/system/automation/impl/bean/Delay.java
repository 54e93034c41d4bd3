package com.belrifen.system.automation.impl.bean;

import com.belrifen.system.automation.AutoTask;
import com.belrifen.system.automation.impl.ParameterDelayTask;

import java.util.Date;

/**
 * ActionTask that runs its action once, after a delay from a start date, and is then deleted.
 */
public class Delay extends ActionTask {

	private int delay;

	/**
	 * The start date defaults to the moment the object is created, which also applies when it is
	 * loaded from storage without one.
	 */
	private Date startDate = new Date();

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public int getDelay() {
		return delay;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@Override
	public AutoTask createAutoTask() {
		// A null date is rejected here, before any task is built.
		if (getStartDate() == null) {
			throw new RuntimeException(
					"Start Date is required ! Please check the parameters !");
		}
		// The task name is "Delay" followed by the ID, for example "Delay12".
		return new ParameterDelayTask(getDelay(), getStartDate(), getAction(),
				"Delay" + getActionTaskID(), getParameterValues());
	}

	@Override
	public boolean removeAfterExecution() {
		// The record is deleted through RemoveActionTaskListener after the task is performed.
		return true;
	}

}
