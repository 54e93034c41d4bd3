/*
 * Scheduled job that turns its string arguments into a MedicaoPacoteDiariaDTO and asks the report
 * mail service to send the daily package measurement mail. The constructor registers seven named
 * parameters on one ObjectRunnableTask, each tied to a DTO setter. getParameters exposes that
 * list, and run uses the same definitions to fill a new DTO from args.
 */
package com.belrifen.antara.industrial.medicao.schedule.job;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.medicao.report.domain.MedicaoPacoteDiariaReportMailService;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.automation.ObjectRunnableTask;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.List;

public class MedicaoPacoteDiariaMailTask implements RunnableTask {

	private ObjectRunnableTask<MedicaoPacoteDiariaDTO> objectTask = new ObjectRunnableTask<MedicaoPacoteDiariaDTO>();

	public MedicaoPacoteDiariaMailTask() {
		// EMPRESA, UNIDADE_MEDIDA and the final retroactive-day parameter are marked mandatory,
		// and the other four are not. Each of the two retroactive parameter names is built by
		// I18nMessage as the translated NR_DIAS_RETROATIVO key followed by the translated INICIAL
		// or FINAL in parentheses.
		objectTask
				.parameter(param -> param.name("EMPRESA").isMandatory().setter(MedicaoPacoteDiariaDTO::setCdEmpresa))
				.parameter(param -> param.name("GRUPO_TIPO_ORDEM_PRODUCAO")
						.setter(MedicaoPacoteDiariaDTO::setCdsGruposTipoOp))
				.parameter(param -> param.name("UNIDADE_MEDIDA").isMandatory()
						.setter(MedicaoPacoteDiariaDTO::setCdUnidadeMedida))
				.parameter(param -> param.name("DIAS_HABEIS_PERIODO")
						.setter(MedicaoPacoteDiariaDTO::setDiasHabeisPeriodo))
				.parameter(param -> param.name("DIAS_HABEIS_MES").setter(MedicaoPacoteDiariaDTO::setDiasHabeisMes))
				.parameter(param -> param.name(I18nMessage.create()
						.concatI18n("NR_DIAS_RETROATIVO").concat("(").concatI18n("INICIAL").concat(")").end())
						.setter(MedicaoPacoteDiariaDTO::setNrDiasRetroativoInicial))
				.parameter(param -> param.name(I18nMessage.create().concatI18n("NR_DIAS_RETROATIVO").concat("(")
						.concatI18n("FINAL").concat(")").end()).isMandatory()
						.setter(MedicaoPacoteDiariaDTO::setNrDiasRetroativoFinal));
	}

	@Override
	public List<RunnableTaskParameter> getParameters() {
		return objectTask.getParameters();
	}

	@Override
	public void run(String... args) {
		MedicaoPacoteDiariaDTO medicaoPacoteDiariaDTO = objectTask.build(new MedicaoPacoteDiariaDTO(), args);
		// The mail service is looked up by name on every run rather than kept in a field.
		MedicaoPacoteDiariaReportMailService mailService = (MedicaoPacoteDiariaReportMailService) XMLBusinessFactory
				.create("medicaoPacoteDiariaReportMailService");
		mailService.enviaMail(medicaoPacoteDiariaDTO);

	}

}
