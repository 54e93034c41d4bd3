/*
 * Event handler whose post and remove both do nothing.
 */
package com.belrifen.system.automation.impl;

import com.belrifen.system.automation.AutoTask;
import com.belrifen.system.automation.EventHandler;

public class SimpleEventHandler implements EventHandler {

	@Override
	public void post(AutoTask task) {
		// do nothing
	}

	@Override
	public void remove(AutoTask task) {
		// do nothing
	}

}
