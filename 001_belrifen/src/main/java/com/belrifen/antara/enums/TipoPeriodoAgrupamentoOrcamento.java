/*
 * Groups budget dates into monthly, bimonthly, quarterly, half-yearly or yearly periods. Each
 * constant carries a formatter for period labels and its length in months. toInicioPeriodo snaps a
 * date to the first day of its period, and toFimPeriodo adds the length and steps back one day to
 * give the last day.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;
import java.util.function.Function;

import org.joda.time.LocalDate;

public enum TipoPeriodoAgrupamentoOrcamento implements EnumDomain {

	/**
	 * The middle periods are labelled as the period number, a slash and the year, with the period
	 * number taken from DateUtils; MENSAL uses "MM/yyyy".
	 */
	MENSAL("1", "MENSAL", 1, dt -> dt.toString("MM/yyyy")), 
	BIMESTRAL("2", "BIMESTRAL", 2, dt -> DateUtils.getBimestre(dt) + "/" + dt.getYear()), 
	TRIMESTRAL("3", "TRIMESTRAL", 3, dt -> DateUtils.getTrimestre(dt) + "/" + dt.getYear()), 
	SEMESTRAL("4", "SEMESTRAL", 6, dt -> DateUtils.getSemestre(dt) + "/" + dt.getYear()), 
	ANUAL("5", "ANUAL", 12, dt -> dt.toString("yyyy"));

	private String value;
	private String meaning;
	/**
	 * Turns a date into the label of its period and is used by formatDate.
	 */
	private Function<LocalDate, String> dateToStringFunction;
	/**
	 * Period length in months; toFimPeriodo relies on it matching the period numbering.
	 */
	private int incrementoMeses;

	private TipoPeriodoAgrupamentoOrcamento(String value, String meaning, int incrementoMeses, Function<LocalDate, String> dateToStringFunction) {
		this.value = value;
		this.meaning = meaning;
		this.incrementoMeses = incrementoMeses;
		this.dateToStringFunction = dateToStringFunction;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}

	public String formatDate(LocalDate date) {
		return dateToStringFunction.apply(date);
	}

	public int getIncrementoEmMeses() {
		return incrementoMeses;
	}

	/**
	 * MENSAL and ANUAL return early, so the increment formula only runs for the three middle
	 * periods.
	 */
	public LocalDate toInicioPeriodo(LocalDate data) {
		/* coloca no inicio do mes */
		data = data.withDayOfMonth(1);
		
		if (this == MENSAL) {
			return data;
		} else {
			if (this == ANUAL) {
				return data.withMonthOfYear(1);
			}
		}
		
		var incremento = getIncrementoEmMeses();
		
		int periodoMensal = 1;
		if (this == BIMESTRAL) {
			periodoMensal = DateUtils.getBimestre(data);
		} else if (this == TRIMESTRAL) {
			periodoMensal = DateUtils.getTrimestre(data);
		} else if (this == SEMESTRAL) {
			periodoMensal = DateUtils.getSemestre(data);
		}
		// Expects a 1-based period number. For TRIMESTRAL, if getTrimestre returns 3, the month is
		// 1 + 3 * (3 - 1) = 7, so the period starts on 1 July.
		return data.withMonthOfYear(1 + (incremento * (periodoMensal - 1)));
	}

	/**
	 * Starts from the period start, so any date in the period gives the same end. For a TRIMESTRAL
	 * start of 1 July: plus 3 months is 1 October, minus one day is 30 September.
	 */
	public LocalDate toFimPeriodo(LocalDate data) {
		var dataInicio = toInicioPeriodo(data);
		return dataInicio.plusMonths(incrementoMeses).minusDays(1);
	}
	
	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

}
