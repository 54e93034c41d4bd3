/*
 * Stops a machine that is a Fulao subtype from being deleted by adding an error key to the result;
 * any other Maquina adds no error.
 */
package com.belrifen.antara.industrial.formulacao.service;

import com.belrifen.antara.industrial.formulacao.domain.Fulao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class ExclusaoMaquinaFulaoValidation implements AntaraValidator {

	private final Maquina maquina;

	public ExclusaoMaquinaFulaoValidation(Maquina maquina) {
		this.maquina = maquina;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		if (maquina instanceof Fulao) {
			result.addError("ESTA_MAQUINA_E_UM_FULAO_E_NAO_PODE_SER_EXCLUIDA_POR_ESTE_PROGRAMA");
		}
	}

}
