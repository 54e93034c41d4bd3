package com.belrifen.system.automation.impl.bean;

import com.belrifen.system.automation.AutoTask;
import com.belrifen.system.automation.impl.ParameterScheduleTask;

import java.util.Date;

/**
 * ActionTask that runs its action from a start date at a fixed interval for a set number of
 * repeats, and is then deleted.
 */
public class Schedule extends ActionTask {

	private Date startDate;

	private long interval;

	/**
	 * This value goes to Quartz as the repeat count, so the action runs repeatTimes + 1 times in
	 * all.
	 */
	private int repeatTimes;

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public long getInterval() {
		return interval;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public int getRepeatTimes() {
		return repeatTimes;
	}

	public void setRepeatTimes(int repeatTimes) {
		this.repeatTimes = repeatTimes;
	}

	@Override
	public AutoTask createAutoTask() {
		// The task name is "Schedule" followed by the ID. The listener counts runs against the
		// same repeatTimes.
		return new ParameterScheduleTask(getStartDate(), getInterval(),
				getRepeatTimes(), getAction(), "Schedule" + getActionTaskID(),
				getParameterValues());
	}

	@Override
	public boolean removeAfterExecution() {
		// Record is deleted after the last performed run, once the repeats are done.
		return true;
	}

}
