package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.industrial.ordemproducao.enums.TipoBloqueioQualidade;

/**
 * Definição para criação da instancia de validator para  o tipo bloqueio de inspeção de qualidade.
 */
public interface InspecaoQualidadeValidationDefinition{

	/**
	 * Returns the handler that validates release for the given block type.
	 */
	LiberacaoQualidadeValidationHandler create(TipoBloqueioQualidade tipoBloqueio);
}
