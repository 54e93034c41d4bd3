/*
 * Runs Groovy source text through the standard scripting API, exposing the DAO as "dao" and a
 * ServiceFactory as "factory" to the script. It also saves and loads StoredScript records by name.
 * A query before each save keeps names unique, and runWithTransaction runs the same code under a
 * transactional annotation with a timeout.
 */
package com.belrifen.system.script;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.util.scripts.Script;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class ScriptService implements Script {

	@Resource private DaoManager dao; 
	
	@Override
	public void run(Object data) {
		ScriptEngineManager manager = new ScriptEngineManager();
		ScriptEngine scriptEngine = manager.getEngineByName("Groovy");
        String expression = (String)data;
		scriptEngine.put("dao", dao);
		scriptEngine.put("factory", new ServiceFactory());
	    try {
			Object eval = scriptEngine.eval(expression.toString());
			System.out.println(eval);
		} catch (ScriptException e) {
			 throw new BusinessRuntimeException(e.getMessage());
		}
	}
	
	@AntaraTransactional(timeout=4000)
	public void runWithTransaction(Object data) {
		run(data);
	}
	
	
	/**
	 * Saving throws a BusinessRuleException when another record already has this name. flush
	 * pushes the write to the database before returning.
	 */
	public StoredScript storeScript(StoredScript script) {
		if (!validaScriptUnico(script)) {
			throw new BusinessRuleException("Já existe um script diferente salvo com o nome " + script.getNmScript());  
		}

		dao.save(script);
		dao.flush();
		return script;
	}
	
	private boolean validaScriptUnico(StoredScript script) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" SELECT s ");
		hql.append(" FROM StoredScript s ");
		hql.append(" WHERE s.nmScript = :nmScript ", script.getNmScript()); 
		// A script that already has an id is excluded from the check, so it can be re-saved under
		// its own name; a new script conflicts with any record of that name.
		if (script.getIdScript() != null) {
			hql.append(" AND s != :script ",script);
		}
		
		return dao.namedQuery(hql.toString(), hql.toNamedParameters()).isEmpty();
	}
	
	
	public StoredScript getScript(String nmScript) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" SELECT s ");
		hql.append(" FROM StoredScript s ");
		hql.append(" WHERE s.nmScript = :nmScript ", nmScript);
		
		return (StoredScript)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}
}
