/*
 * Validation stack holding only LiberacoesQualidadeQuimicoAoCancelarNotaFornecedorValidation,
 * which is built once in the constructor for the given NotaFornecedor.
 */
package com.belrifen.antara.materiais.recebimento.validation;

import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.Arrays;
import java.util.List;

public class LiberacoesQualidadeQuimicoAoCancelarNotaFornecedorValidationStack implements AntaraValidationStack {
	
	private LiberacoesQualidadeQuimicoAoCancelarNotaFornecedorValidation liberacoesQualidadeQuimicoAoCancelarNotaFornecedorValidation;

	public LiberacoesQualidadeQuimicoAoCancelarNotaFornecedorValidationStack(NotaFornecedor notaFornecedor) {
		liberacoesQualidadeQuimicoAoCancelarNotaFornecedorValidation = new LiberacoesQualidadeQuimicoAoCancelarNotaFornecedorValidation(notaFornecedor);
	}
	
	@Override
	public List<AntaraValidator> getValidators() {
		// Each call returns a new fixed-size list around the same validator instance, so repeated
		// runs share that object and its NotaFornecedor.
		return Arrays.asList(liberacoesQualidadeQuimicoAoCancelarNotaFornecedorValidation);
	}

}
