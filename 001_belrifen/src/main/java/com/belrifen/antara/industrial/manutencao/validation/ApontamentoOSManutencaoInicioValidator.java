/*
 * Checks that a maintenance time entry can be started, adding one error per failed rule to the
 * result instead of stopping at the first. It requires an unsaved entry with no end time, every
 * mandatory reference and a start time, and an open service order.
 */
package com.belrifen.antara.industrial.manutencao.validation;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.manutencao.domain.ApontamentoOSManutencao;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class ApontamentoOSManutencaoInicioValidator implements AntaraValidator {

	private ApontamentoOSManutencao bean;
	
	public ApontamentoOSManutencaoInicioValidator(ApontamentoOSManutencao bean) {
		this.bean = bean;
	}
	
	@Override
	public void validate(AntaraValidationResult result) {
		// A non-null id means the entry was already saved, so it cannot be started again.
		if (bean.getIdApontamentoOSManutencao() != null) {
			result.addError("Apontamento ja iniciado");
		}
		
		if (bean.getDtFinal() != null) {
			result.addError("NAO_EH_POSSIVEL_INICIAR_LANCAMENTO_COM_HORA_FIM_DEFINIDA");
		}
		
		if (bean.getEmpresa() == null) {
			result.addError(createRequiredMsg("EMPRESA"));
		}
		
		if (bean.getFuncionario() == null) {
			result.addError(createRequiredMsg("FUNCIONARIO"));
		}
		
		if (bean.getOrdemServico() == null) {
			result.addError(createRequiredMsg("ORDEM_SERVICO"));
		}		
		
		if (bean.getMaquina() == null) {
			result.addError(createRequiredMsg("MAQUINA"));
		}			
		
		if (bean.getEventoManutencao() == null) {
			result.addError(createRequiredMsg("EVENTO_MANUTENCAO"));
		}			
		
		if (bean.getDtInicial() == null) {
			result.addError(createRequiredMsg("HORA_INICIAL"));
		}		
		
		// The null check keeps this from failing when the order is missing, a case already
		// reported above.
		if (bean.getOrdemServico() != null && !bean.getOrdemServico().isAberta()) {
			result.addError("PARA_INICIAR_UM_APONTAMENTO_OS_DEVE_ESTAR_ABERTA");
		}
	}

	/**
	 * Builds a translated "required field" message that includes the field's own translated label,
	 * for example EMPRESA.
	 */
	private String createRequiredMsg(String field) {
		return I18nMessage.create().concatI18n("DIALOG_CAMPO_REQUERIDO")
				.withI18n(field).end().getResult();
	}
}
