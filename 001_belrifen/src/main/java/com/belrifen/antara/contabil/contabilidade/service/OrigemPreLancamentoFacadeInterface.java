/*
 * Declares six operations with no return values. All of them take an OrigemPreLancamento, except
 * one that takes a wildcard-typed OrigemPreLancamentoDefinitionDTO. reverse and cancel also take a
 * String reason.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;

public interface OrigemPreLancamentoFacadeInterface {

	void saveAndUpdateNrOrigem(final OrigemPreLancamento origemPreLancamento);

	void deleteReverseCancelNullify(final OrigemPreLancamentoDefinitionDTO<?> definitionDTO);

	void delete(final OrigemPreLancamento origemPreLancamento);

	void reverse(final OrigemPreLancamento origemPreLancamento, final String motivo);

	void cancel(final OrigemPreLancamento origemPreLancamento, final String motivo);

	void nullify(final OrigemPreLancamento origemPreLancamento);

}
