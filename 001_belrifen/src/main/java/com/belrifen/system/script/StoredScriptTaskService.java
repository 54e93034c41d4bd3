/*
 * Looks up a stored script by name and runs it, taking the transactional path when the source
 * mentions @Transaction. Exceptions and missing scripts are printed rather than thrown.
 */
package com.belrifen.system.script;

import com.belrifen.dao.hibernate.OpenSessionInView;

import javax.annotation.Resource;

public class StoredScriptTaskService {

	@Resource private ScriptService scriptService;
	
	@OpenSessionInView
	public void runScheduledScript(String nmScript) {
			StoredScript script = this.scriptService.getScript(nmScript);
			
			if(script!=null){
				try {
					// The marker may appear anywhere in the source; a comment containing
					// "@Transaction" is enough to run the script inside a transaction.
					if(script.getTxCodigo().indexOf("@Transaction") > -1){
						this.scriptService.runWithTransaction(script.getTxCodigo());	
					}else{
						this.scriptService.run(script.getTxCodigo());
					}
				} catch(Exception e) {
					System.out.println("Erro na tarefa agendada: Execucao de " + nmScript + " - " + e.getMessage());
				}
			}else{
				System.out.println("Erro na tarefa agendada - Script inexistente: "+ nmScript);
			}
	}
}
