/*
 * No-op handler the factory returns for block types without a dedicated validation; it accepts any
 * DTO and reports nothing.
 */
package com.belrifen.antara.industrial.qualidade.validation;

import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidadeInspecaoDTO;
import com.belrifen.antara.industrial.qualidade.service.LiberacaoQualidadeValidationHandler;

public class LiberacaoQualidadeEmptyValidation implements LiberacaoQualidadeValidationHandler {
	

	public void validate(LiberacaoQualidadeInspecaoDTO dto) {
		
	}

}
