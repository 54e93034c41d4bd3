package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.industrial.ordemproducao.enums.TipoBloqueioQualidade;

/**
 * Definição de Validator  do tipo bloqueio de inspeção de qualidade.
 *  @param <E> tipo da entidade validada
 */
public interface LiberacaoQualidadeValidation<E>{

	/**
	 * Validates the entity against the rules for the given quality block type.
	 */
	void validate(E entity, TipoBloqueioQualidade  tipoBloqueio);
}
