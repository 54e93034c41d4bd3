/*
 * Drives ScriptService and ActionTaskFacade through ServerFacade, as the client does. It stores a
 * Groovy script whose code saves another StoredScript named after it with the suffix -RODOU, and
 * checks that a second script with the same name is refused. It then schedules a StoredScriptTask
 * two seconds ahead with the script name as its only parameter. Finally it polls getScript every
 * 200 ms for up to 20 seconds until the -RODOU record appears.
 */
package com.belrifen.system.script;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.system.ServerFacade;
import com.belrifen.system.automation.impl.bean.ActionParameter;
import com.belrifen.system.automation.impl.bean.ActionTaskFacade;
import com.belrifen.system.automation.impl.bean.Schedule;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * A Groovy script stored from the client (ServerFacade, Hessian, launcher) and scheduled to run on
 * Quartz's thread; its work (storing a second script) is read back from the client. Runs on the
 * client side.
 */
public class StoredScriptIT {

	@Test
	public void scriptGuardadoEAgendadoRodaNoServidor() throws Exception {
		ScriptService scripts = ServerFacade.getBo("scriptService", ScriptService.class);
		// The nanosecond suffix makes the name unique for each run, so the duplicate-name check
		// fails only because of the script stored just above.
		String nome = "IT-SCRIPT-" + System.nanoTime();
		StoredScript script = new StoredScript();
		script.setNmScript(nome);
		// The script body uses Groovy's named-argument constructor, and the record it saves is
		// what shows that the script ran.
		script.setTxCodigo("dao.save(new com.belrifen.system.script.StoredScript(nmScript: '" + nome + "-RODOU', txCodigo: '1'))");
		script.setUsuarioStamp("admin");
		assertNotNull(scripts.storeScript(script).getIdScript());

		StoredScript outro = new StoredScript();
		outro.setNmScript(nome);
		outro.setTxCodigo("2");
		try {
			scripts.storeScript(outro);
			fail("another script under a name in use must be refused");
		} catch (BusinessRuleException expected) {
		}

		Schedule tarefa = new Schedule();
		tarefa.setActionClass(StoredScriptTask.class.getName());
		tarefa.setTxKey(nome);
		tarefa.setStartDate(new Date(System.currentTimeMillis() + 2000));
		ActionParameter parametro = new ActionParameter();
		parametro.setIndex(0);
		parametro.setParameter("");
		// Index 0 carries the name of the stored script to run.
		parametro.setValue(nome);
		List<ActionParameter> parametros = new ArrayList<>();
		parametros.add(parametro);
		tarefa.setParameters(parametros);
		ServerFacade.getBo("actionTaskFacade", ActionTaskFacade.class).register(tarefa);

		long limite = System.currentTimeMillis() + 20000;
		// The loop ends as soon as the record appears or the 20-second limit passes. The assertion
		// below then decides the result.
		while (scripts.getScript(nome + "-RODOU") == null && System.currentTimeMillis() < limite) {
			Thread.sleep(200);
		}
		assertNotNull("the scheduled script ran and saved its work", scripts.getScript(nome + "-RODOU"));
	}
}
