/*
 * Checks three required fields of a SimuladorCusto and adds one required-field error to the result
 * for each missing one. All three checks always run, so a single call can report up to three
 * errors.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class SimuladorCustoListaComponenteCamposObrigatoriosValidation implements AntaraValidator {

	/**
	 * Read only when validate runs, so the checks see the simulation's values at that moment, not
	 * at construction.
	 */
	private final SimuladorCusto simulador;
	
	public SimuladorCustoListaComponenteCamposObrigatoriosValidation(SimuladorCusto simulador) {
		this.simulador = simulador;
	}

	@Override
	public void validate(AntaraValidationResult result) {

		if(simulador.getIndiceEconomico() == null) {
			
			// The message combines the required-field text with the name of the missing field.
			I18nMessage message = I18nMessage.create().
										concatI18n("DIALOG_CAMPO_REQUERIDO").
										withI18n("INDICE_ECONOMICO").
								  	end();
			
			result.addError(message);
		}
		
		if(simulador.getUnidadeMedida() == null) {
			
			I18nMessage message = I18nMessage.create().
										concatI18n("DIALOG_CAMPO_REQUERIDO").
										withI18n("UNIDADE_MEDIDA").
									end();
			
			result.addError(message);
		}
		
		if(simulador.getDmTipoCustoListaComponentes() == null) {
			
			// Prefixed with the component-list label and ": ", which ties the missing cost type to
			// the component-list section rather than to the simulation header.
			I18nMessage message = I18nMessage.create().
										concatI18n("LISTA_DE_COMPONENTES").concat(": ").
										concatI18n("DIALOG_CAMPO_REQUERIDO").
										withI18n("TIPO_CUSTO").
									end();
			
			result.addError(message);
		}
	}
}
