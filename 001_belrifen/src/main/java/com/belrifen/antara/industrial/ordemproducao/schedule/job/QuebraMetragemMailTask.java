/*
 * Scheduled job that mails the QuebraMetragem report. getParameters lists nine positional inputs.
 * run forwards the argument array untouched to the QuebraMetragemMailDTO constructor, then gives
 * that DTO to the service obtained by name from XMLBusinessFactory. Any conversion of the strings
 * happens inside the DTO, so the index order here is the contract with that constructor.
 */
package com.belrifen.antara.industrial.ordemproducao.schedule.job;

import com.belrifen.antara.enums.QuebraMetragemReportEnum;
import com.belrifen.antara.enums.TipoDataQuebraMetragem;
import com.belrifen.antara.enums.TipoFaseOPQuebraMetragem;
import com.belrifen.antara.industrial.ordemproducao.report.QuebraMetragemMailDTO;
import com.belrifen.antara.industrial.ordemproducao.report.QuebraMetragemReportMail;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class QuebraMetragemMailTask implements RunnableTask {

    private List<RunnableTaskParameter> parameters;

	public QuebraMetragemMailTask() {
		super();
	}

	@Override
	public List<RunnableTaskParameter> getParameters() {
		// The list is built once, and the same list is returned on every later call.
		if (parameters == null) {
			parameters = new ArrayList<RunnableTaskParameter>();
			
			parameters.add(new RunnableTaskParameter(0, DefaultMessages.get("EMPRESA"), true));
			parameters.add(new RunnableTaskParameter(1, DefaultMessages.get("TIPO_DATA"), TipoDataQuebraMetragem.class, true));
			parameters.add(new RunnableTaskParameter(2, DefaultMessages.get("TIPO_OP")));
			parameters.add(new RunnableTaskParameter(3, DefaultMessages.get("UNIDADE_MEDIDA"), true));
			parameters.add(new RunnableTaskParameter(4, DefaultMessages.get("UNIDADE_PRINCIPAL")));
			parameters.add(new RunnableTaskParameter(5, DefaultMessages.get("TIPO_RELATORIO"), QuebraMetragemReportEnum.class, true));
			parameters.add(new RunnableTaskParameter(6, DefaultMessages.get("TIPO_FASE_OP"), TipoFaseOPQuebraMetragem.class));
            // The day offsets sit at the end, in positions 7 and 8. The sibling tasks put them
            // earlier, so callers cannot assume a shared argument layout.
            parameters.add(new RunnableTaskParameter(7, DefaultMessages.get("NR_DIAS_RETROATIVO") +"("+ DefaultMessages.get("INICIAL")+")"));
            parameters.add(new RunnableTaskParameter(8, DefaultMessages.get("NR_DIAS_RETROATIVO") +"("+ DefaultMessages.get("FINAL")+")"));

			
		
		}
        return parameters;
	}

	
	@Override
	public void run(String... args) {
		// If the bean registered under this name is not a QuebraMetragemReportMail, the cast
		// throws ClassCastException.
		QuebraMetragemReportMail quebraMetragemReportMail = (QuebraMetragemReportMail) XMLBusinessFactory.create("quebraMetragemReportMailService");
		quebraMetragemReportMail.enviaMail(new QuebraMetragemMailDTO(args));
	}

}
