/*
 * Scheduled job that mails the RendimentoQuiloMetroQuadrado report. It declares fourteen
 * positional inputs, indices 0 to 13. run passes the raw argument strings straight to
 * MailRendimentoQuiloMetroQuadradoTaskService. This class keeps no state besides the cached
 * parameter list, so the order declared here is the only thing that ties each label to an argument
 * slot.
 */
package com.belrifen.antara.industrial.ordemproducao.schedule.job;

import com.belrifen.antara.enums.DataEncerramentoExpediente;
import com.belrifen.antara.enums.TipoRelatorioRendimentoKGPorArea;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.industrial.ordemproducao.service.MailRendimentoQuiloMetroQuadradoTaskService;
import com.belrifen.antara.materiais.estoquecouro.domain.CalculoRendimento;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class RendimentoQuiloMetroQuadradoTask implements RunnableTask {

    private List<RunnableTaskParameter> parameters;
	
	public RendimentoQuiloMetroQuadradoTask() {
		super();
	}


	@Override
	public List<RunnableTaskParameter> getParameters() {
		
		// The list is created on the first call and cached, so the labels are resolved through
		// DefaultMessages once per task instance.
		if (parameters == null) {
			parameters = new ArrayList<RunnableTaskParameter>();
            parameters.add(new RunnableTaskParameter(0, DefaultMessages.get("EMPRESA"), true));
            parameters.add(new RunnableTaskParameter(1, DefaultMessages.get("USUARIO"), true));
            // The enum-typed parameters are DataEncerramentoExpediente,
            // TipoRelatorioRendimentoKGPorArea, TipoValorCusto and CalculoRendimento. Each is
            // passed as the third constructor argument.
            parameters.add(new RunnableTaskParameter(2, DefaultMessages.get("TIPO_DATA"), DataEncerramentoExpediente.class, true));
            parameters.add(new RunnableTaskParameter(3, DefaultMessages.get("ANIMAL_BASE")));
            parameters.add(new RunnableTaskParameter(4, DefaultMessages.get("ESTADO_PELE")));
            parameters.add(new RunnableTaskParameter(5, DefaultMessages.get("FORNECEDOR")));
            parameters.add(new RunnableTaskParameter(6, DefaultMessages.get("TIPO_OP"), true));
            parameters.add(new RunnableTaskParameter(7, DefaultMessages.get("UNIDADE_MEDIDA"), true));
            parameters.add(new RunnableTaskParameter(8, DefaultMessages.get("INDICE_ECONOMICO"), true));
            parameters.add(new RunnableTaskParameter(9, DefaultMessages.get("TIPO_RELATORIO"),TipoRelatorioRendimentoKGPorArea.class, true));
            parameters.add(new RunnableTaskParameter(10, DefaultMessages.get("TIPO_VALORIZACAO"), TipoValorCusto.class));
            parameters.add(new RunnableTaskParameter(11, DefaultMessages.get("CALCULO_RENDIMENTO"), CalculoRendimento.class, true));
            // The initial and final retroactive day counts reuse one message key and differ only
            // by the appended INICIAL or FINAL label.
            parameters.add(new RunnableTaskParameter(12, DefaultMessages.get("NR_DIAS_RETROATIVO") +"("+ DefaultMessages.get("INICIAL")+")"));
            parameters.add(new RunnableTaskParameter(13, DefaultMessages.get("NR_DIAS_RETROATIVO") +"("+ DefaultMessages.get("FINAL")+")"));
        }
        return parameters;
		
	}

	@Override
	public void run(String... args) {
		// The whole args array is forwarded unchanged, with no check of its length or format here.
		MailRendimentoQuiloMetroQuadradoTaskService.create().sendMail(args);
	}

}
