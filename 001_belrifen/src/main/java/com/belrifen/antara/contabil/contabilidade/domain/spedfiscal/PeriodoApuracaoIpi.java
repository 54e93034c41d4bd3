/*
 * Writes the SPED E500 line for the IPI apuração period: a fixed "0" column followed by the start
 * and end dates formatted by SpedHelper.format.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class PeriodoApuracaoIpi 
implements Registro {

	private LocalDate dtInicioPeriodo;
	private LocalDate dtFimPeriodo;

	public PeriodoApuracaoIpi(
			LocalDate dtInicioPeriodo,
			LocalDate dtFimPeriodo) {
		this.dtInicioPeriodo = dtInicioPeriodo;
		this.dtFimPeriodo = dtFimPeriodo;
	}

	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		// The "0" column is constant; only the two dates come from the constructor.
		writer.appendColumn(getIdentificador())
				.appendColumn("0")
				.appendColumn(SpedHelper.format(dtInicioPeriodo))
				.appendColumn(SpedHelper.format(dtFimPeriodo));
		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "E500";
	}

}
