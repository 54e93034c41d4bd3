/*
 * Models the Sunday-to-Saturday week that holds a date, with both ends inclusive.
 */
package com.belrifen.ui.usability;

import java.io.Serializable;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

/**
 * Semana do ano, de domingo a sabado.
 */
public class SemanaAno implements Serializable {
	private static final long serialVersionUID = 2571693153478624712L;

	private final LocalDate dtInicial;
	private final LocalDate dtFinal;

	private SemanaAno(LocalDate dtInicial) {
		this.dtInicial = dtInicial;
		this.dtFinal = dtInicial.plusDays(6);
	}

	public static SemanaAno fromLocalDate(LocalDate date) {
		// Joda numbers Monday 1 through Sunday 7, so modulo 7 gives Sunday 0 and Wednesday 3,
		// stepping back to that week's Sunday.
		int daysSinceSunday = date.getDayOfWeek() % DateTimeConstants.SUNDAY;
		return new SemanaAno(date.minusDays(daysSinceSunday));
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public boolean contains(LocalDate date) {
		// A null date is never inside.
		return date != null && !date.isBefore(dtInicial) && !date.isAfter(dtFinal);
	}
}
