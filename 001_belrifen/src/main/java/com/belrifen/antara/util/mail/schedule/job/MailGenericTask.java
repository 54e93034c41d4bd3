/*
 * Scheduled task that sends one e-mail built from five string arguments: company code, sender,
 * recipient, subject and body. getParameters lists these argument positions with labels, and run
 * reads args by the same positions, so the two lists must stay aligned. run loads the company
 * through EmpresaBO and passes it with the four texts to Email.enviaEmailManual.
 */
package com.belrifen.antara.util.mail.schedule.job;

import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class MailGenericTask implements RunnableTask {

	private List<RunnableTaskParameter> parameters;
	
	@Override
	public List<RunnableTaskParameter> getParameters() {
		// The list is built on the first call and then reused. Indexes 0 to 4 match the args
		// indexes read in run.
		if(parameters == null){
			parameters = new ArrayList<RunnableTaskParameter>();
			parameters.add(new RunnableTaskParameter(0, "Company Code"));
			parameters.add(new RunnableTaskParameter(1, "From"));
			parameters.add(new RunnableTaskParameter(2, "To"));
			parameters.add(new RunnableTaskParameter(3, "Subject"));
			parameters.add(new RunnableTaskParameter(4, "Body"));
		}

		return parameters;
	}

	@Override
	public void run(String ...args) {
		EmpresaBO empresaBO = (EmpresaBO)XMLBusinessFactory.create("EmpresaBO");
		// args[0] must parse as an integer, or new Integer throws NumberFormatException. Fewer
		// than five arguments throws ArrayIndexOutOfBoundsException before any mail is sent.
		Empresa EMPRESA = empresaBO.get(new Integer(args[0]));
		Email eMail = (Email)XMLBusinessFactory.create("Email");
		eMail.enviaEmailManual(new String(args[1]), new String(args[2]), new String(args[3]), new String(args[4]), null, EMPRESA, false);
	}
}
