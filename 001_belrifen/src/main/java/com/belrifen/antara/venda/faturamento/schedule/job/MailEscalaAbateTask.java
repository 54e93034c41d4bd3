/*
 * Runnable task that reads a company code, a user code, a report type and an attachment format
 * from its arguments and passes them to an EscalaAbateMailService created lazily through
 * XMLBusinessFactory.
 */
package com.belrifen.antara.venda.faturamento.schedule.job;

import com.belrifen.antara.enums.FormatoAnexoEmailEscalaAbate;
import com.belrifen.antara.enums.TipoRelatorioEscalaAbate;
import com.belrifen.antara.materiais.comprascouro.services.EscalaAbateMailService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class MailEscalaAbateTask implements RunnableTask {
	
	/**
	 * Created on first use by getService and reused by later runs on the same task instance.
	 */
	private EscalaAbateMailService service;
	private List<RunnableTaskParameter> parameters;

	@Override
	public List<RunnableTaskParameter> getParameters() {
		// The list is built once. Entries 0-2 carry a true flag and entry 3 carries false. Entries
		// 2 and 3 name the enums that run converts args[2] and args[3] into.
		if (parameters == null) {
			
			parameters = new ArrayList<RunnableTaskParameter>();
			parameters.add(new RunnableTaskParameter(0, DefaultMessages.get("EMPRESA"), true));
			parameters.add(new RunnableTaskParameter(1, DefaultMessages.get("USUARIO"), true));
			parameters.add(new RunnableTaskParameter(2, DefaultMessages.get("TIPO_RELATORIO"), TipoRelatorioEscalaAbate.class, true));
			parameters.add(new RunnableTaskParameter(3, DefaultMessages.get("FORMATO"), FormatoAnexoEmailEscalaAbate.class, false));
			
		}
		return parameters;
	}

	@Override
	public void run(String... args) {
		
		// parseInt throws NumberFormatException on a missing or non-numeric code, before the
		// service is looked up.
		int cdEmpresa =  Integer.parseInt(args[0]);
		int cdUsuario =  Integer.parseInt(args[1]);
		
		getService().sendMail(cdEmpresa, cdUsuario, TipoRelatorioEscalaAbate.value(args[2]), FormatoAnexoEmailEscalaAbate.value(args[3]));
		
	}
	
	private EscalaAbateMailService getService(){
		if (service == null) {
			service = (EscalaAbateMailService) XMLBusinessFactory.create("escalaAbateMailService");
		}
		return service;
	}

}
