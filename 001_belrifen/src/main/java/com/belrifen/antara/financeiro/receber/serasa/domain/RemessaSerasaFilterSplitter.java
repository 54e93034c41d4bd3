/*
 * Breaks a filter into one copy per day for DIARIA or one per week for SEMANAL; each copy keeps
 * the other criteria and gets its own period. Any other periodicity, including null, returns a
 * one-element fixed-size list holding the original filter.
 */
package com.belrifen.antara.financeiro.receber.serasa.domain;

import com.belrifen.antara.enums.PeriodicidadeRemessaSerasa;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

public class RemessaSerasaFilterSplitter {

	public List<RemessaSerasaFilter> split(RemessaSerasaFilter filter) {
		if (PeriodicidadeRemessaSerasa.DIARIA == filter.getDmPeriodicidade()) {
			return this.splitRemessaDiaria(filter);
		} else if (PeriodicidadeRemessaSerasa.SEMANAL == filter.getDmPeriodicidade()) {
			return this.splitRemessaSemanal(filter);
		}

		return Arrays.asList(filter);
	}

	private List<RemessaSerasaFilter> splitRemessaDiaria(RemessaSerasaFilter filter) {
		List<RemessaSerasaFilter> result = new ArrayList<>();
		// Both ends are inclusive: a three-day range yields three single-day filters, and a start
		// after the end yields an empty list.
		for (LocalDate dt = filter.getDtInicial(); !dt.isAfter(filter.getDtFinal()); dt = dt.plusDays(1)) {
			RemessaSerasaFilter splittedFilter = BeanUtils.cloneBean(filter);
			splittedFilter.setDtInicial(dt);
			splittedFilter.setDtFinal(dt);
			result.add(splittedFilter);
		}

		return result;
	}

	private List<RemessaSerasaFilter> splitRemessaSemanal(RemessaSerasaFilter filter) {
		List<RemessaSerasaFilter> result = new ArrayList<>();
		filter.getDtInicial().getDayOfWeek();
		// A Sunday start is kept and any other start moves to DateUtils.getPrimeiroDiaSemana. Each
		// window spans seven days, so the last one can end after dtFinal.
		for (LocalDate dt = filter.getDtInicial().getDayOfWeek() == DateTimeConstants.SUNDAY ? filter.getDtInicial()
				: DateUtils.getPrimeiroDiaSemana(filter.getDtInicial()); !dt.isAfter(filter.getDtFinal()); dt = dt
						.plusWeeks(1)) {
			RemessaSerasaFilter splittedFilter = BeanUtils.cloneBean(filter);
			splittedFilter.setDtInicial(dt);
			splittedFilter.setDtFinal(dt.plusDays(6));
			result.add(splittedFilter);
		}

		return result;
	}
}
