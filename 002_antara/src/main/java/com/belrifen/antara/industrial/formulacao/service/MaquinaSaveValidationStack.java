/*
 * Lists the validators run before a machine is saved. Here that list holds only the worker count
 * check, bound to the machine passed to the constructor.
 */
package com.belrifen.antara.industrial.formulacao.service;

import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class MaquinaSaveValidationStack implements AntaraValidationStack {

	private final Maquina maquina;

	protected MaquinaQuantidadeFuncionarioValidation maquinaQuantidadeFuncionarioValidation;

	public MaquinaSaveValidationStack(Maquina maquina) {
		this.maquina = maquina;
	}

	@Override
	public List<AntaraValidator> getValidators() {
		List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
		validators.add(getMaquinaQuantidadeFuncionarioValidation());
		return validators;
	}

	/**
	 * Builds the validator on the first call and reuses it afterwards, so repeated getValidators
	 * calls put the same instance in a new list; a subclass can preset the protected field.
	 */
	private MaquinaQuantidadeFuncionarioValidation getMaquinaQuantidadeFuncionarioValidation() {
		if (maquinaQuantidadeFuncionarioValidation == null) {
			maquinaQuantidadeFuncionarioValidation = new MaquinaQuantidadeFuncionarioValidation(maquina);
		}
		return maquinaQuantidadeFuncionarioValidation;
	}

}
