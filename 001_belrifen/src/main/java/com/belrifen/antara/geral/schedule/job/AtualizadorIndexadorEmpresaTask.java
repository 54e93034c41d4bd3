/*
 * Provides a scheduled task that declares seven positional parameters. When run, it turns its
 * string arguments into a parameter DTO and passes an update of the company's indexers to
 * RetriableJob. RetriableJob reruns the service call after each exception, sleeping the configured
 * number of minutes between attempts, up to the configured attempt count.
 */
package com.belrifen.antara.geral.schedule.job;

import com.belrifen.antara.geral.schedule.job.dto.ParametrosAtualizadorIndexadorEmpresaDto;
import com.belrifen.antara.geral.schedule.job.helper.AtualizadorIndiceEconomicoHelper;
import com.belrifen.antara.geral.service.AtualizadorIndexadorEmpresaService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Atualiza os indexadores da empresa, repetindo o processamento em caso de falha
 */
public class AtualizadorIndexadorEmpresaTask implements RunnableTask  {

	/**
	 * Built lazily on the first getParameters call and reused on every later call.
	 */
	private List<RunnableTaskParameter> parameters;

	@Override
	public List<RunnableTaskParameter> getParameters() {
		if(parameters == null){
			parameters = new ArrayList<>();
			// Each parameter carries an index from 0 to 6 and a label made from DefaultMessages
			// keys; the label at index 4 also names the minutes unit.
			parameters.add(new RunnableTaskParameter(0, DefaultMessages.get("CODIGO") + " " + DefaultMessages.get("EMPRESA"), true));
			parameters.add(new RunnableTaskParameter(1, DefaultMessages.get("URL"), true));
			parameters.add(new RunnableTaskParameter(2, DefaultMessages.get("HTTP_DATA_PROVIDER"), true));
			parameters.add(new RunnableTaskParameter(3, DefaultMessages.get("NR_TENTATIVAS_PROCESSAMENTO"), true));
			parameters.add(new RunnableTaskParameter(4, DefaultMessages.get("INTERVALO_ENTRE_PROCESSAMENTO") + " (" + DefaultMessages.get("MINUTOS") + ")", true));
			parameters.add(new RunnableTaskParameter(5, DefaultMessages.get("QTD_DIAS_PESQUISA_PROVEDOR"), true));
			parameters.add(new RunnableTaskParameter(6, DefaultMessages.get("QTD_DIAS_ATUALIZACAO_INDEXADOR"), true));
		}
		return parameters;
	}

	@Override
	public void run(String... args) {
		// The DTO is built once and shared by every retry, so all attempts use the same values.
		final ParametrosAtualizadorIndexadorEmpresaDto params = AtualizadorIndiceEconomicoHelper.createParameterDto(args);
		// With 3 attempts and 5 minutes, the first two failures each wait 5 minutes, and the third
		// failure throws RuntimeException out of doIt without waiting. A count of 0 or less runs
		// nothing.
		RetriableJob.create().doIt(params.getQtTentativasProcessamento(), params.getQtMinutosIntervalo(), new Runnable() {
			@Override
			public void run() {
				AtualizadorIndexadorEmpresaService.create().atualizar(params);
			}
		});
	}


}
