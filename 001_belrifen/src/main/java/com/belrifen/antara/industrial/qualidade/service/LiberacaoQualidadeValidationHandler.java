package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidadeInspecaoDTO;

/**
 * Definição de Validator  do tipo bloqueio de inspeção de qualidade.
 */
public interface LiberacaoQualidadeValidationHandler{

	/**
	 * Validates a quality inspection release request.
	 */
	void validate(LiberacaoQualidadeInspecaoDTO dto);
}
