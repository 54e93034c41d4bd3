/*
 * Builds the validators run when a romaneio is saved: a duplicate-number check, then a volume
 * balance check, both given the same romaneio.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class RomaneioValidationSave implements AntaraValidationStack {

	private Romaneio romaneio;
	
	public RomaneioValidationSave(Romaneio romaneio) {
		this.romaneio = romaneio;
	}
	
	@Override
	public List<AntaraValidator> getValidators() {
		List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
		
		validators.add(new NumeroDuplicadoRomaneioValidator(this.romaneio));
		validators.add(new SaldoVolumeRomaneioValidator(this.romaneio));
		

		return validators;
	}

}
