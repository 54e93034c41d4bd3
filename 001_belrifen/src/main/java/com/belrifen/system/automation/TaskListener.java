/*
 * Callback invoked with the task right after each AutoTask run.
 */
package com.belrifen.system.automation;

public interface TaskListener {

	void taskPerfomed(AutoTask owner);
}
