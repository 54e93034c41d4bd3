/*
 * Checks the items of a GeradorNotaConfig: every item flagged as despesa must have a
 * TipoDespesaConfig.
 */
package com.belrifen.antara.materiais.recebimento.validation;

import com.belrifen.antara.materiais.recebimento.domain.GeradorNotaConfig;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class GeradorNotaConfigDespesaValidation implements AntaraValidator {

	private GeradorNotaConfig geradorNotaConfig;

	public GeradorNotaConfigDespesaValidation(GeradorNotaConfig geradorNotaConfig) {
		this.geradorNotaConfig = geradorNotaConfig;
	}

	@Override
	public void validate(AntaraValidationResult result) {

		// An empty item list passes. Each offending item adds the key on its own, so two despesa
		// items without a type add EXISTE_DESPESA_SEM_TIPO twice.
		if (CollectionsUtil.isNotEmpty(geradorNotaConfig.getItens())) {

			geradorNotaConfig.getItens().forEach(item -> {
				if (item.isDespesa()) {
					if (item.getTipoDespesaConfig() == null) {
						result.addError("EXISTE_DESPESA_SEM_TIPO");
					}
				}
			});

		}

	}

}
