/*
 * Finds where an ISO week number starts and ends within a given month. Each method starts from the
 * Monday or Sunday of that week and moves one day at a time until the date lies inside the month.
 * When dtMonth is null, today's date moved to that week is used.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import org.joda.time.LocalDate;

public class EscalaAbateWeekHelper {

	protected LocalDate primeiroDiaDaSemana(LocalDate dtMonth, int week) {
		if (dtMonth == null) {
			dtMonth = new LocalDate().withWeekOfWeekyear(week);
		}
		
		LocalDate weekBase = dtMonth.withWeekyear(dtMonth.getYear());
		// In January, weeks 52 and 53 belong to the previous week-year, so the week is looked up
		// there.
		if (dtMonth.getMonthOfYear() == 1 && week >= 52) {
			weekBase = dtMonth.withWeekyear(dtMonth.getYear() - 1);
		}
		LocalDate minDate = weekBase.withWeekOfWeekyear(week).withDayOfWeek(1).dayOfWeek().withMinimumValue();

		// If a month starts on a Thursday, the Monday to Wednesday of its first week fall in the
		// previous month and are skipped, so the 1st is returned.
		while ((minDate.getYear() < dtMonth.getYear()) 
			|| (minDate.getMonthOfYear() < dtMonth.getMonthOfYear())
			|| (minDate.getWeekOfWeekyear() != week)) {
			minDate = minDate.plusDays(1);
		}
		
		return minDate;
	}

	
	protected LocalDate ultimoDiaDaSemana(LocalDate dtMonth, int week) {
		if (dtMonth == null) {
			dtMonth = new LocalDate().withWeekOfWeekyear(week);	
		}
		
		LocalDate weekBase = dtMonth.withWeekyear(dtMonth.getYear());
		if (dtMonth.getMonthOfYear() == 12 && week == 1) {
			weekBase = dtMonth.withWeekyear(dtMonth.getYear() + 1);
		} else if (dtMonth.getMonthOfYear() == 1 && week >= 52) {
			weekBase = dtMonth.withWeekyear(dtMonth.getYear() - 1);
		}
		LocalDate maxDate = weekBase.withWeekOfWeekyear(week).withDayOfWeek(1).dayOfWeek().withMaximumValue();

		while ((maxDate.getYear() > dtMonth.getYear()) 
			|| (maxDate.getMonthOfYear() > dtMonth.getMonthOfYear())
			|| (maxDate.getWeekOfWeekyear() != week)) {
			maxDate = maxDate.minusDays(1);
		}
		
		return maxDate;
	}

}
