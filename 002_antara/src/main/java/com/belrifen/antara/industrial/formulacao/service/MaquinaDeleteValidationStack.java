/*
 * Lists the validators run before a machine is deleted. Here that list holds only the Fulao
 * exclusion check, bound to the machine passed to the constructor.
 */
package com.belrifen.antara.industrial.formulacao.service;

import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class MaquinaDeleteValidationStack implements AntaraValidationStack {

	private final Maquina maquina;

	protected ExclusaoMaquinaFulaoValidation exclusaoMaquinaFulaoValidation;

	public MaquinaDeleteValidationStack(Maquina maquina) {
		this.maquina = maquina;
	}

	@Override
	public List<AntaraValidator> getValidators() {
		List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
		validators.add(getExclusaoMaquinaValidation());
		return validators;
	}

	/**
	 * Builds the validator on the first call and reuses it afterwards, so every getValidators call
	 * returns a new list holding the same instance; a subclass can preset the protected field.
	 */
	private ExclusaoMaquinaFulaoValidation getExclusaoMaquinaValidation() {
		if (exclusaoMaquinaFulaoValidation == null) {
			exclusaoMaquinaFulaoValidation = new ExclusaoMaquinaFulaoValidation(maquina);
		}
		return exclusaoMaquinaFulaoValidation;
	}

}
