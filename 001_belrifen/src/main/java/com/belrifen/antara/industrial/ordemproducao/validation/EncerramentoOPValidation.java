/*
 * Validation stack for an EncerramentoOP. The constructor keeps nothing, and getValidators returns
 * null instead of a list, so callers get no validators from it.
 */
package com.belrifen.antara.industrial.ordemproducao.validation;

import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.List;

public class EncerramentoOPValidation implements AntaraValidationStack {

	public EncerramentoOPValidation(EncerramentoOP encerramentoOp) {
	}

	@Override
	public List<AntaraValidator> getValidators() {
		return null;
	}

}
