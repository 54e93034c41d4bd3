/*
 * Scheduled job that mails the report produced by MailDesclassficacaoCouroTaskService.
 * getParameters describes eleven positional inputs for the scheduler, three of them tied to enum
 * types. run passes the raw argument array to MailDesclassficacaoCouroTaskReportFilterBuilder,
 * which turns it into a report filter. No parsing or validation happens in this class, so the
 * argument positions must stay in line with what the builder reads.
 */
package com.belrifen.antara.industrial.ordemproducao.schedule.job;

import com.belrifen.antara.enums.OpcaoRelatorioDesclassificacaoCouro;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.TipoDataOP;
import com.belrifen.antara.industrial.ordemproducao.service.MailDesclassficacaoCouroTaskService;
import com.belrifen.antara.industrial.ordemproducao.util.MailDesclassficacaoCouroTaskReportFilterBuilder;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class MailDesclassficacaoCouroTask implements RunnableTask {

    private List<RunnableTaskParameter> parameters;
	
	public MailDesclassficacaoCouroTask() {
		super();
	}


	@Override
	public List<RunnableTaskParameter> getParameters() {
		// The list is created once and then reused, so the label lookups through DefaultMessages
		// happen only on the first call.
		if (parameters == null) {
			parameters = new ArrayList<RunnableTaskParameter>();
			
            parameters.add(new RunnableTaskParameter(0, DefaultMessages.get("EMPRESA"), true));
            parameters.add(new RunnableTaskParameter(1, DefaultMessages.get("USUARIO"), true));
            // The initial and final day offsets share one message key and are told apart by the
            // INICIAL or FINAL label appended in parentheses.
            parameters.add(new RunnableTaskParameter(2, DefaultMessages.get("NR_DIAS_RETROATIVO") +"("+ DefaultMessages.get("INICIAL")+")"));
            parameters.add(new RunnableTaskParameter(3, DefaultMessages.get("NR_DIAS_RETROATIVO") +"("+ DefaultMessages.get("FINAL")+")"));
            // This constructor overload attaches an enum class to the parameter, here TipoDataOP.
            parameters.add(new RunnableTaskParameter(4, DefaultMessages.get("TIPO_DATA"), TipoDataOP.class));
            parameters.add(new RunnableTaskParameter(5, DefaultMessages.get("TIPO_ORDEM_PRODUCAO")));
            parameters.add(new RunnableTaskParameter(6, DefaultMessages.get("GRUPO_DESCLASSIFICACAO")));
            parameters.add(new RunnableTaskParameter(7, DefaultMessages.get("OPCAO_RELATORIO"), OpcaoRelatorioDesclassificacaoCouro.class, true));
            parameters.add(new RunnableTaskParameter(8, DefaultMessages.get("PERCENTUAL"),PrincipalGerencial.class, true));
            parameters.add(new RunnableTaskParameter(9, DefaultMessages.get("UNIDADE_MEDIDA_APRESENTACAO"), true));
            parameters.add(new RunnableTaskParameter(10, DefaultMessages.get("FASE_DESCLASSIFICACAO")));
        }
        return parameters;	}


	@Override
	public void run(String... args) {
		
		MailDesclassficacaoCouroTaskService.create().sendMail(MailDesclassficacaoCouroTaskReportFilterBuilder.create().createReportFilter(args));
		
	}
	

}
