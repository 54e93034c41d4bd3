/*
 * Validation stack for saving a separation list; saveListaSeparacao hands it to the validation
 * handler.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.venda.romaneio.domain.ListaSeparacao;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class ListaSeparacaoSaveValidationStack implements AntaraValidationStack {

	private final ListaSeparacao listaSeparacao;

	public ListaSeparacaoSaveValidationStack(ListaSeparacao listaSeparacao) {
		this.listaSeparacao = listaSeparacao;
	}

	@Override
	public List<AntaraValidator> getValidators() {
		List<AntaraValidator> validators = new ArrayList<>();
		// Each call builds a new list holding only the volume-uniqueness validator for the same
		// list.
		validators.add(new ListaSeparacaoComUnicidadeVolumeValidator(this.listaSeparacao));
		return validators;
	}

}
