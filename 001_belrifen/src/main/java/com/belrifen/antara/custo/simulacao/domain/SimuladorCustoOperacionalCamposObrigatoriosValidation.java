/*
 * Checks the required fields for the operational-cost part of a simulation: article, economic
 * index, unit of measure and operational cost type. Each missing field adds its own "required
 * field" message, so all gaps are reported together rather than stopping at the first one.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class SimuladorCustoOperacionalCamposObrigatoriosValidation implements AntaraValidator {
	
	private final SimuladorCusto simulador;
	
	public SimuladorCustoOperacionalCamposObrigatoriosValidation(SimuladorCusto simulador) {
		this.simulador = simulador;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		if (simulador.getArtigo() == null) {
			I18nMessage message = I18nMessage.create()
					.concatI18n("DIALOG_CAMPO_REQUERIDO").withI18n("ARTIGO").end();
			result.addError(message);
		}
		if (simulador.getIndiceEconomico() == null) {
			I18nMessage message = I18nMessage.create()
					.concatI18n("DIALOG_CAMPO_REQUERIDO").withI18n("INDICE_ECONOMICO").end();
			result.addError(message);
		}
		if (simulador.getUnidadeMedida() == null) {
			I18nMessage message = I18nMessage.create()
					.concatI18n("DIALOG_CAMPO_REQUERIDO").withI18n("UNIDADE_MEDIDA").end();
			result.addError(message);
		}
		// The cost-type message is prefixed with the operational section label, which tells it
		// apart from the raw-material cost type's message.
		if (simulador.getDmTipoCustoOperacional() == null) {
			I18nMessage message = I18nMessage.create()
					.concatI18n("OPERACIONAIS").concat(": ")
					.concatI18n("DIALOG_CAMPO_REQUERIDO").withI18n("TIPO_CUSTO").end();
			result.addError(message);
		}
	}
}
