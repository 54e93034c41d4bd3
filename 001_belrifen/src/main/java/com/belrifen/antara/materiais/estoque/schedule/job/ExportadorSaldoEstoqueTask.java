/*
 * Scheduled task that exports stock balances. It declares three required positional parameters:
 * company code, stock locations and service. When run, it passes the three arguments in that same
 * order to a service that it looks up by name from the business factory.
 */
package com.belrifen.antara.materiais.estoque.schedule.job;

import com.belrifen.antara.materiais.estoque.service.ExportadorSaldoEstoqueService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class ExportadorSaldoEstoqueTask implements RunnableTask {
	
	private List<RunnableTaskParameter> parameters;

	@Override
	public List<RunnableTaskParameter> getParameters() {
		// The list is built once on first call and then cached. Indices 0 to 2 match the positions
		// of args read in run.
		if(this.parameters == null) {
			this.parameters = new ArrayList<RunnableTaskParameter>();
			this.parameters.add(new RunnableTaskParameter(0, DefaultMessages.get("CODIGO_EMPRESA"), true));
			this.parameters.add(new RunnableTaskParameter(1, DefaultMessages.get("LOCALIZACOES_ESTOQUES"), true));
			this.parameters.add(new RunnableTaskParameter(2, DefaultMessages.get("SERVICO"), true));
		}
		
		return this.parameters;
	}

	@Override
	public void run(String... args) {
		ExportadorSaldoEstoqueService service = getService();
		
		// Expects at least three arguments; with fewer, the array access throws
		// ArrayIndexOutOfBoundsException before the service is called.
		service.findSaldoAndExport(args[0], args[1], args[2]);
	}
	
	private ExportadorSaldoEstoqueService getService() {
		return (ExportadorSaldoEstoqueService) XMLBusinessFactory.create("exportadorSaldoEstoqueService");
	}

}
