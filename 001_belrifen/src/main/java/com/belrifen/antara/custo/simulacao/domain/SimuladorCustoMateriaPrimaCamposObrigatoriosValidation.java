/*
 * Checks that a simulation has its article, economic index, unit of measure and raw-material cost
 * type. Each missing field adds its own required-field error, so all gaps are reported in one pass
 * rather than stopping at the first.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class SimuladorCustoMateriaPrimaCamposObrigatoriosValidation implements AntaraValidator {
	private final SimuladorCusto simulador;

	public SimuladorCustoMateriaPrimaCamposObrigatoriosValidation(SimuladorCusto simulador) {
		this.simulador = simulador;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		
		if( simulador.getArtigo() == null ) {
			I18nMessage message = I18nMessage.create().
				concatI18n("DIALOG_CAMPO_REQUERIDO").
				withI18n("ARTIGO").
			end();
			result.addError(message);
		}
		if( simulador.getIndiceEconomico() == null ) {
			I18nMessage message = I18nMessage.create().
				concatI18n("DIALOG_CAMPO_REQUERIDO").
				withI18n("INDICE_ECONOMICO").
			end();
			result.addError(message);
		}
		if( simulador.getUnidadeMedida() == null ) {
			I18nMessage message = I18nMessage.create().
				concatI18n("DIALOG_CAMPO_REQUERIDO").
				withI18n("UNIDADE_MEDIDA").
			end();
			result.addError(message);
		}
		// This message is prefixed with the raw-material label so it is clear which cost type is
		// missing.
		if( simulador.getDmTipoCustoMateriaPrima() == null ) {
			I18nMessage message = I18nMessage.create().
					concatI18n("MATERIA_PRIMA").
					concat(": ").
					concatI18n("DIALOG_CAMPO_REQUERIDO").
					withI18n("TIPO_CUSTO").
				end();
			result.addError(message);
		}
		
	}

}
