/*
 * Base type for turning an AutoTask into a Quartz trigger.
 */
package com.belrifen.system.automation.impl;

import com.belrifen.system.automation.AutoTask;

import org.quartz.Trigger;

public abstract class TaskToTriggerConverter {
	public abstract Trigger convert(AutoTask task);
}
