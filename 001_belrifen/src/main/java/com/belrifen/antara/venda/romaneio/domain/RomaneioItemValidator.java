/*
 * Builds the validation stack for one RomaneioItem under a given ParametroRomaneio. The
 * constructor captures both objects, and each getValidators call returns a list holding one
 * RomaneioItemVinculoPedidoVolumeValidation built from them.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class RomaneioItemValidator implements AntaraValidationStack {
	
	private ParametroRomaneio parametroRomaneio;
	private RomaneioItem romaneioItem;

	public RomaneioItemValidator(ParametroRomaneio parametroRomaneio, RomaneioItem romaneioItem) {
		this.parametroRomaneio = parametroRomaneio;
		this.romaneioItem = romaneioItem;
	}

	/* (non-Javadoc)
	 * @see com.belrifen.validation.AntaraValidationStack#getValidators()
	 */
	@Override
	public List<AntaraValidator> getValidators() {
		// A new list is built on each call, so a caller may change it without affecting later
		// calls.
		List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
		validators.add(new RomaneioItemVinculoPedidoVolumeValidation(parametroRomaneio, romaneioItem));
		return validators;
	}
}
