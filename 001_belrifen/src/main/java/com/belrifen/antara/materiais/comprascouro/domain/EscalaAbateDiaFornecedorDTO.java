/*
 * Carries the schedule, the user stamp and the current unit of measure that the builder and
 * factory share. It works out the month's first and last day from the schedule's nrAnoMes text and
 * filters day entries by ISO week number.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class EscalaAbateDiaFornecedorDTO {

	private String usuarioStamp;
	private EscalaAbate escalaAbate;
	private UnidadeMedida unidadeMedidaCorrente;

	public EscalaAbateDiaFornecedorDTO(EscalaAbate escalaAbate,
			String usuarioStamp, UnidadeMedida unidadeMedidaCorrente) {
		this.escalaAbate = escalaAbate;
		this.usuarioStamp = usuarioStamp;
		this.unidadeMedidaCorrente = unidadeMedidaCorrente;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public EscalaAbate getEscalaAbate() {
		return escalaAbate;
	}

	public UnidadeMedida getUnidadeMedidaCorrente() {
		return unidadeMedidaCorrente;
	}

	protected List<EscalaAbateDia> getEscalasAbateDiaOfWeek(int week) {
		return getEscalasAbateDiaOfWeek(week, escalaAbate.getEscalasAbatesDias());
	}

	/**
	 * Returns a new list with the schedule's days for the week first, followed by the matching
	 * days from result; addAll changes only this new list, never the schedule's own list.
	 */
	protected List<EscalaAbateDia> getAllEscalasAbateDiaOfWeek(int week, List<EscalaAbateDia> result) {
		List<EscalaAbateDia> allEscalasAbatesDias = getEscalasAbateDiaOfWeek(week);
		allEscalasAbatesDias.addAll(getEscalasAbateDiaOfWeek(week, result));
		return allEscalasAbatesDias;
	}

	private List<EscalaAbateDia> getEscalasAbateDiaOfWeek(int week, List<EscalaAbateDia> result) {
		List<EscalaAbateDia> escalasAbateDiaOfWeek = new ArrayList<EscalaAbateDia>();

		if(result != null){
			for (EscalaAbateDia escalaAbateDia : result) {
				// Matches on the week-of-weekyear number alone, without comparing the year.
				if(escalaAbateDia.getDtEscalaAbate().getWeekOfWeekyear() == week){
					escalasAbateDiaOfWeek.add(escalaAbateDia);
				}
			}

		}

		return escalasAbateDiaOfWeek;
	}

	protected LocalDate getMinimumDate() {
		// nrAnoMes is read as four year digits followed by the month, so a text ending in 03 gives
		// month 3; text that is not numeric makes parseInt throw, and an out-of-range month makes
		// LocalDate throw.
		int mes = Integer.parseInt(escalaAbate.getNrAnoMes().substring(4));
		int ano = Integer.parseInt(escalaAbate.getNrAnoMes().substring(0, 4));

		return new LocalDate(ano, mes, 1);
	}

	/**
	 * pega a ultima data do mes
	 * @return
	 */
	protected LocalDate getMaximumDate() {
		int mes = Integer.parseInt(escalaAbate.getNrAnoMes().substring(4));
		int ano = Integer.parseInt(escalaAbate.getNrAnoMes().substring(0, 4));

		// Moves the month's first day to the highest day of that month, so February's end follows
		// Joda's leap-year rules.
		return new LocalDate(ano, mes, 1).dayOfMonth().withMaximumValue();
	}
}
