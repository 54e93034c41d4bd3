/*
 * A scheduled task whose single parameter is a script name, which it hands to
 * StoredScriptTaskService, created by name through XMLBusinessFactory.
 */
package com.belrifen.system.script;

import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class StoredScriptTask implements RunnableTask{

	private List<RunnableTaskParameter> parameters;
	
	public List<RunnableTaskParameter> getParameters() {
		// Lazily builds the single parameter definition: index 0, labelled as the script name.
		if(this.parameters==null){
			this.parameters = new ArrayList<RunnableTaskParameter>();
			this.parameters.add(new RunnableTaskParameter(0, "Script: "));
		}
		return this.parameters;
	}

	public void run(String... args) {
		// args[0] is the script name; calling with no arguments throws
		// ArrayIndexOutOfBoundsException.
		String nmScript = new String(args[0]);
		StoredScriptTaskService storedScriptTaskService = (StoredScriptTaskService)XMLBusinessFactory.create("storedScriptTaskService");
		storedScriptTaskService.runScheduledScript(nmScript);
	}

}
