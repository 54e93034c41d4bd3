/*
 * Requires a worker count for work centres that are not plain machines. When the type is not
 * MAQUINA and nrFuncionarios is null or 0, it adds an error key.
 */
package com.belrifen.antara.industrial.formulacao.service;

import com.belrifen.antara.enums.MaquinaHomemEnum;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class MaquinaQuantidadeFuncionarioValidation implements AntaraValidator {

	private final Maquina maquina;

	public MaquinaQuantidadeFuncionarioValidation(Maquina maquina) {
		this.maquina = maquina;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		// A MAQUINA type passes even with zero workers, while a null type counts as not MAQUINA
		// and so needs workers.
		if (MaquinaHomemEnum.MAQUINA != maquina.getDmTipoCentroTrabalho()
				&& (maquina.getNrFuncionarios() == null || maquina.getNrFuncionarios().intValue() == 0)) {
			result.addError("ESTE_TIPO_DE_CENTRO_DE_TRABALHO_OBRIGA_A_POSSUIR_FUNCIONARIOS");
		}
	}

}
