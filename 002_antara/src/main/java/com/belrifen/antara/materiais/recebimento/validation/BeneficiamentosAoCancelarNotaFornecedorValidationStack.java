/*
 * Wraps BeneficiamentosAoCancelarNotaFornecedorValidation in a validation stack. The constructor
 * builds the single validator for the given NotaFornecedor, and getValidators returns it as a
 * one-element list.
 */
package com.belrifen.antara.materiais.recebimento.validation;

import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.Arrays;
import java.util.List;

public class BeneficiamentosAoCancelarNotaFornecedorValidationStack implements AntaraValidationStack {

	private BeneficiamentosAoCancelarNotaFornecedorValidation beneficiamentosAoCancelarNotaFornecedorValidation;

	public BeneficiamentosAoCancelarNotaFornecedorValidationStack(NotaFornecedor notaFornecedor) {
		beneficiamentosAoCancelarNotaFornecedorValidation = new BeneficiamentosAoCancelarNotaFornecedorValidation(notaFornecedor);
	}

	@Override
	public List<AntaraValidator> getValidators() {
		// Arrays.asList gives a fixed-size list, so callers cannot add validators to it.
		return Arrays.asList(beneficiamentosAoCancelarNotaFornecedorValidation);
	}

}
