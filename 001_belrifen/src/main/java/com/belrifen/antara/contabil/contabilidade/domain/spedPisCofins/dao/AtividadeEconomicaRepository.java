/*
 * Looks up the economic activity registry that applies to an activity code on a given bookkeeping
 * date.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dao;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.AtividadeEconomicaRegistry;

import org.joda.time.LocalDate;

public interface AtividadeEconomicaRepository {

	public AtividadeEconomicaRegistry get(String cdAtividadeEconomica, LocalDate dtEscrituracao);

}
