/*
 * Runnable task that gets enviaMailFaturaDePelesRepService from XMLBusinessFactory and calls it
 * with a company code and an optional economic index id.
 */
package com.belrifen.antara.venda.faturamento.schedule.job;

import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class MailFaturaPelesTask implements RunnableTask {

	private List<RunnableTaskParameter> parameters;
	
	@Override
	public List<RunnableTaskParameter> getParameters() {
		// The labels here are fixed strings rather than DefaultMessages lookups. The list is built
		// once and cached.
		if (parameters == null) {
			
			parameters = new ArrayList<RunnableTaskParameter>();
			parameters.add(new RunnableTaskParameter(0, "Empresa"));
			parameters.add(new RunnableTaskParameter(1 , "Indice"));
		}
		return parameters;
	}

	@Override
	public void run(String... args) {
		
		EnviaMailFaturaDePelesRepService service = (EnviaMailFaturaDePelesRepService) XMLBusinessFactory.create("enviaMailFaturaDePelesRepService");
		
		Integer cdEmpresa = new Integer(args[0]); 
		Integer idIndiceEconomico = null; 
		// An absent index argument is passed on as null. The company code has no such check and
		// must be numeric.
		if (args[1] != null){
			idIndiceEconomico = new Integer(args[1]); 
		}
		service.enviaMail(cdEmpresa, idIndiceEconomico);
	}
}
