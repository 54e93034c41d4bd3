/*
 * Checks whether an exchange variation may be generated for a period. It throws a business
 * exception when the period's month end is on or before the last variation's month end, and
 * otherwise returns true.
 */
package com.belrifen.antara.financeiro;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.dto.GeracaoVariacaoCambialPeriodoDto;
import com.belrifen.antara.util.compartilhado.DateUtils;

import org.joda.time.LocalDate;

public class ValidadorGeracaoVariacaoCambial  {



	public static boolean validaGeracao(GeracaoVariacaoCambialPeriodoDto dto,
			LocalDate dtUltimaVariacao) {

		// A null last date means there is no prior variation, so any period passes. A period in
		// the same month as the last variation has an equal month end, so it throws.
		if (dtUltimaVariacao != null
				&& DateUtils.beforeEquals(DateUtils
						.ultimoDiaMesLocalDate(dto.getPeriodo()), DateUtils
						.ultimoDiaMesLocalDate(dtUltimaVariacao))) {
			throw new BusinessRuntimeInternationalizedException(I18nMessage
					.create()
					.concatI18n(
							"JA_EXISTE_MOVIMENTOS_DE_VARIACAO_PARA_ESTE_PERIODO")
					.concat(".\n")
					.concatI18n("APENAS_ESTORNO_PODE_SER_REALIZADO")
					.concat(".").end());

		}

		return true;

	}

}
