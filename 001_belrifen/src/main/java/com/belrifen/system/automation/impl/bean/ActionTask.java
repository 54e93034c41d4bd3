/*
 * Persistent record of a scheduled action. It holds the class name of the action to run and an
 * ordered parameter list. Each subclass turns the record into an AutoTask and says whether the
 * record is deleted after the task runs. The task name that subclasses build includes
 * actionTaskID, so the ID must be set before the task is created for scheduling.
 */
package com.belrifen.system.automation.impl.bean;

import com.belrifen.system.automation.AutoTask;
import com.belrifen.system.automation.RunnableTask;

import java.io.Serializable;
import java.util.List;

public abstract class ActionTask implements Serializable {

	private Integer actionTaskID;

	/**
	 * Fully qualified name of a RunnableTask class, resolved by getAction.
	 */
	private String actionClass;

	private String txKey;

	private List<ActionParameter> parameters;

	public void setActionTaskID(Integer id) {
		this.actionTaskID = id;
	}

	public Integer getActionTaskID() {
		return actionTaskID;
	}

	public String getActionClass() {
		return actionClass;
	}

	public void setActionClass(String actionClass) {
		this.actionClass = actionClass;
	}

	public String getTxKey() {
		return txKey;
	}

	public void setTxKey(String txKey) {
		this.txKey = txKey;
	}

	public List<ActionParameter> getParameters() {
		return parameters;
	}

	public void setParameters(List<ActionParameter> parameters) {
		this.parameters = parameters;
	}

	/**
	 * Subclasses combine getAction and getParameterValues with their own schedule fields.
	 */
	public abstract AutoTask createAutoTask();

	/**
	 * Each call loads the class by name and creates a new instance through its no-argument
	 * constructor. Any failure, such as an unknown class or no accessible constructor, is rethrown
	 * as a RuntimeException.
	 */
	public RunnableTask getAction() {
		try {
			@SuppressWarnings("unchecked")
			Class<RunnableTask> actionClass = (Class<RunnableTask>) Class
					.forName(getActionClass());
			return actionClass.newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * The values keep the list's order. An empty list gives an empty array, and a null list gives
	 * null.
	 */
	protected String[] getParameterValues() {
		if (getParameters() != null) {
			String[] parameters = new String[getParameters().size()];
			int i = 0;
			for (ActionParameter parameter : getParameters()) {
				parameters[i] = parameter.getValue();
				i++;
			}
			return parameters;
		}

		return null;
	}

	/**
	 * True means a RemoveActionTaskListener deletes the record once its task has run.
	 */
	public abstract boolean removeAfterExecution();

}
