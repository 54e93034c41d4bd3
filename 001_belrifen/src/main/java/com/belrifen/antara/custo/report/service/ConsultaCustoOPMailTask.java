/*
 * Entry point for a scheduled job that mails the cost-per-order report. getParameters declares
 * eleven positional parameters with labels, optional enum types and required flags. run converts
 * the string arguments at those same positions into a ConsultaCustoOPMailParameter and hands it to
 * the mail service, so the two lists must stay aligned by index. The service is obtained lazily
 * from XMLBusinessFactory.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.filter.ConsultaCustoOPMailParameter;
import com.belrifen.antara.enums.AnaliticoSinteticoDireto;
import com.belrifen.antara.enums.DataAberturaEncerramento;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class ConsultaCustoOPMailTask implements RunnableTask {

	
	private ConsultaCustoOPMailService consultaCustoOPMailService;
	
	/**
	 * Built on first request and then reused; the check-then-create is not synchronized.
	 */
	private List<RunnableTaskParameter> parameters;

	
	@Override
	public List<RunnableTaskParameter> getParameters() {
		if(parameters == null) {
			parameters = new ArrayList<RunnableTaskParameter>();
			parameters.add(new RunnableTaskParameter(0, DefaultMessages.get("EMPRESA"), true));
			parameters.add(new RunnableTaskParameter(1, DefaultMessages.get("TIPO_PERIODO"), DataAberturaEncerramento.class, true));
			// Positions 2 and 3, order situation and order types, are the only optional
			// parameters; all others are flagged required.
			parameters.add(new RunnableTaskParameter(2, DefaultMessages.get("SITUACAO_OP"), SituacaoOrdemProducao.class, false));
			parameters.add(new RunnableTaskParameter(3, DefaultMessages.get("TIPO_OP"), false));
			parameters.add(new RunnableTaskParameter(4, DefaultMessages.get("CD_UNIDADE_MEDIDA"), true));
			parameters.add(new RunnableTaskParameter(5, DefaultMessages.get("TIPO_RELATORIO"), AnaliticoSinteticoDireto.class, true));
			parameters.add(new RunnableTaskParameter(6, DefaultMessages.get("TIPO_DE_QUANTIDADE"), PrincipalGerencial.class, true));
			parameters.add(new RunnableTaskParameter(7, DefaultMessages.get("TIPO_DE_CUSTO"), TipoValorCusto.class, true));
			parameters.add(new RunnableTaskParameter(8, DefaultMessages.get("USUARIO_ANTARA"), true));
			parameters.add(new RunnableTaskParameter(9, DefaultMessages.get("NR_DIAS_RETROATIVO") + " (" + DefaultMessages.get("INICIAL")+ ")", true));
			parameters.add(new RunnableTaskParameter(10, DefaultMessages.get("NR_DIAS_RETROATIVO") + " (" + DefaultMessages.get("FINAL")+ ")", true));
		}
		return parameters;
	}

	@Override
	public void run(final String... args) {
		final ConsultaCustoOPMailParameter consultaCustoOPMailParameter = criaParameters(args);
		getConsultaCustoOPMailService().sendEmail(consultaCustoOPMailParameter);
	}

	
	/**
	 * Each index here matches the parameter declared at the same position in getParameters. Codes
	 * stay strings and are resolved to enums or entities inside the service.
	 */
	private ConsultaCustoOPMailParameter criaParameters(final String[] args) {
		final ConsultaCustoOPMailParameter parameter = new ConsultaCustoOPMailParameter();
		parameter.setCdEmpresa(Integer.valueOf(args[0]));
		parameter.setDmTipoPeriodo(args[1]);
		parameter.setDmSituacaoOP(args[2]);
		parameter.setCdsTipoOPs(args[3]);
		parameter.setCdUnidadeMedida(args[4]);
		parameter.setDmTipoRelatorio(args[5]);
		parameter.setDmPrincipalGerencial(args[6]);
		parameter.setDmTipoValorCusto(args[7]);
		parameter.setIdUsuarioAntara(Integer.valueOf(args[8]));
		parameter.setNrDiasRetroativosInicial(Integer.valueOf(args[9]));
		parameter.setNrDiasRetroativosFinal(Integer.valueOf(args[10]));
		return parameter;
	}
	
	
	/**
	 * Created on first use through the factory by bean name and then cached, so repeated runs on
	 * the same task instance reuse one service.
	 */
	private ConsultaCustoOPMailService getConsultaCustoOPMailService() {
		if(this.consultaCustoOPMailService == null) {
			this.consultaCustoOPMailService = (ConsultaCustoOPMailService)XMLBusinessFactory.create("consultaCustoOPMailService");
		}
		return this.consultaCustoOPMailService;
	}

}
