/*
 * Writes the SPED E100 line holding the ICMS apuração period, with its start and end dates each
 * formatted by SpedHelper.format.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class PeriodoApuracaoIcms
implements Registro {


	private LocalDate dtInicioPeriodo;
	private LocalDate dtFimPeriodo;

	public PeriodoApuracaoIcms(
			LocalDate dtInicioPeriodo,
			LocalDate dtFimPeriodo) {
		// The dates are stored and written as given, with no check that the start comes before the
		// end.
		this.dtInicioPeriodo = dtInicioPeriodo;
		this.dtFimPeriodo = dtFimPeriodo;
	}

	@Override
	public String toString() {		
		LineWriter writer = SpedHelper.createWriter();
		writer.appendColumn(getIdentificador()).
				appendColumn(SpedHelper.format(dtInicioPeriodo)).
				appendColumn(SpedHelper.format(dtFimPeriodo));
		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "E100";
	}

}
