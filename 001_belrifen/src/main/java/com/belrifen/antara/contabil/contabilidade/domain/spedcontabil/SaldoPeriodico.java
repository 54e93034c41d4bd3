/*
 * Builds the I150 record line from a bookkeeping start and end date: toString writes the
 * identifier, then each date through SpedHelper.format, as columns of a LineWriter obtained from
 * SpedHelper.createWriter.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

/**
 * Registro I150: informa o período de saldos periódicos.
 */
public class SaldoPeriodico implements Registro {

	private LocalDate inicioEscrituracao;

	private LocalDate fimEscrituracao;

	/**
	 * Dates are stored as given and only formatted when toString runs, so their order here decides
	 * the column order.
	 */
	public SaldoPeriodico(LocalDate inicioEscrituracao, LocalDate fimEscrituracao) {
		super();
		this.inicioEscrituracao = inicioEscrituracao;
		this.fimEscrituracao = fimEscrituracao;
	}

	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		writer.appendColumn(getIdentificador()).appendColumn(SpedHelper.format(this.inicioEscrituracao))
				.appendColumn(SpedHelper.format(this.fimEscrituracao));

		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "I150";
	}

}
