/*
 * Supplies the validators that run when a LoteExpedienteMarcaFornecedorDTO is saved; its single
 * check is that the chosen plan item is not already bound to a different lot.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class LoteExpedienteMarcaFornecedorValidationStack implements AntaraValidationStack {
	private final LoteExpedienteMarcaFornecedorDTO dto;
	private PlanoCargaItemSemVinculosComOutroLoteValidation planoCargaItemSemVinculoComOutroLote;

	public LoteExpedienteMarcaFornecedorValidationStack(LoteExpedienteMarcaFornecedorDTO dto) {
		this.dto = dto;
	}

	@Override
	public List<AntaraValidator> getValidators() {
		List<AntaraValidator> validators = new ArrayList<>();
		validators.add(createValidatorPlanoCargaItemSemVinculoComOutroLote());
		return validators;
	}

	/**
	 * Creates the validator on the first call and caches it, so each getValidators call returns a
	 * new list that holds the same instance.
	 */
	private AntaraValidator createValidatorPlanoCargaItemSemVinculoComOutroLote() {
		if (planoCargaItemSemVinculoComOutroLote==null) {
			planoCargaItemSemVinculoComOutroLote = new PlanoCargaItemSemVinculosComOutroLoteValidation(dto);
		}
		return this.planoCargaItemSemVinculoComOutroLote;
	}

}
