/*
 * Assembles the validators run on a GeradorNotaConfig: name uniqueness, despesa items having a
 * type, and tributo items having an imposto, a base formula and an aliquota.
 */
package com.belrifen.antara.materiais.recebimento.validation;

import com.belrifen.antara.materiais.recebimento.dao.GeradorNotaConfigDAO;
import com.belrifen.antara.materiais.recebimento.domain.GeradorNotaConfig;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class GeradorNotaConfigValidationStack implements AntaraValidationStack {

	private GeradorNotaConfig geradorNotaConfig;
	private GeradorNotaConfigDAO geradorNotaConfigDAO;

	public GeradorNotaConfigValidationStack(GeradorNotaConfig geradorNotaConfig) {
		this.geradorNotaConfig = geradorNotaConfig;
	}

	@Override
	public List<AntaraValidator> getValidators() {

		// Each call builds a fresh list with fresh validators in this order. If the caller runs
		// them in list order, the unique-name error is reported ahead of any item errors.
		List<AntaraValidator> result = new ArrayList<AntaraValidator>();
		result.add(new GeradorNotaConfigUniqueValidation(geradorNotaConfig, geradorNotaConfigDAO));
		result.add(new GeradorNotaConfigDespesaValidation(geradorNotaConfig));
		result.add(new GeradorNotaConfigTributoValidation(geradorNotaConfig));

		return result;

	}
}
