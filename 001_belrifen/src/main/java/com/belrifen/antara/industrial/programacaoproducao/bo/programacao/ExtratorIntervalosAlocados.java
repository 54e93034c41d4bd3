/*
 * Turns the programações booked on a calendar turno-day into joda-time Intervals, one per
 * programação, ordered by start.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.Interval;

class ExtratorIntervalosAlocados {

	public static List<Interval> extractFrom(CalendarioTurnoDia calendarioTurnoDia) {

		List<Interval> result = new ArrayList<Interval>();

		List<ProgramacaoTurnoDia> programacoesOrdenadas = ordenaProgramacoes(calendarioTurnoDia.getProgramacoesTurnosDias());

		for (ProgramacaoTurnoDia programacao : programacoesOrdenadas) {
			// Each interval runs from the slot's start to its end, converted with toDateTime; an
			// end before the start makes the Interval constructor throw.
			result.add(new Interval(programacao.getDtInicial().toDateTime(), programacao
					.getDtFinal().toDateTime()));
		}
		
		return result;

	}

	private static List<ProgramacaoTurnoDia> ordenaProgramacoes(
			List<ProgramacaoTurnoDia> programacoesTurnosDias) {

		List<ProgramacaoTurnoDia> listaOrdenada = new ArrayList<ProgramacaoTurnoDia>();
		if (programacoesTurnosDias != null) {
			// Sorts the calendar's own list in place and then copies it, so the order of the
			// calendar's list changes too; a null list yields an empty result.
			Collections.sort(programacoesTurnosDias,
					new Comparator<ProgramacaoTurnoDia>() {
						@Override
						public int compare(ProgramacaoTurnoDia p1,
								ProgramacaoTurnoDia p2) {
							return p1.getDtInicial().compareTo(p2.getDtInicial());
						}
					});
			listaOrdenada.addAll(programacoesTurnosDias);
		}
		return listaOrdenada;
	}
}
