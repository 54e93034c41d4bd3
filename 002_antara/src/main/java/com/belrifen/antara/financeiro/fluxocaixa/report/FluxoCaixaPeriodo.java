/*
 * Holds a report period as a pair of LocalDate bounds with an optional bank balance, tests whether
 * a date falls inside it, and renders it as a month/year label. Both bounds must be set before
 * isFinal, contem or toString are called, since each uses them directly.
 */
package com.belrifen.antara.financeiro.fluxocaixa.report;

import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class FluxoCaixaPeriodo implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * Stays null until setSaldoBancario is called, because the constructor sets only the two
	 * dates.
	 */
	private Double saldoBancario;
	
	public FluxoCaixaPeriodo(LocalDate dtInicial, LocalDate dtFinal) {
		this.dtInicial = dtInicial;
		this.dtFinal = dtFinal;
	}
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
		this.dtInicial = dtInicial;
	}
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	public void setDtFinal(LocalDate dtFinal) {
		this.dtFinal = dtFinal;
	}
	
	/**
	 * True when dtInicial <= data <= dtFinal, with both ends included; contem applies the same
	 * test.
	 */
	public boolean isFinal(LocalDate data) {
		return (getDtInicial().isEqual(data) || getDtInicial().isBefore(data)) && 
				(getDtFinal().isEqual(data) || getDtFinal().isAfter(data));
	}

	public Double getSaldoBancario() {
		return saldoBancario;
	}

	public void setSaldoBancario(Double saldoBancario) {
		this.saldoBancario = saldoBancario;
	}
	
	public boolean contem(LocalDate data) {
		return (getDtInicial().isEqual(data) || getDtInicial().isBefore(data)) && 
				(getDtFinal().isEqual(data) || getDtFinal().isAfter(data));
	}
	
	@Override
	public String toString() {
		// A period whose start and end fall in the same month of the same year prints one label;
		// otherwise the start and end labels are joined by the ATE message.
		if ( mesmoPeriodo() ) {
			return DateTimeFormat.forPattern("MMM/yy").print(getDtInicial()).toUpperCase();
		}
		return DateTimeFormat.forPattern("MMM/yy").print(getDtInicial()).toUpperCase() +
			" " + DefaultMessages.get("ATE") + " " +
				  DateTimeFormat.forPattern("MMM/yy").print(getDtFinal()).toUpperCase();
	}
	
	/**
	 * Compares month and year only, so the same month in two different years does not match.
	 */
	private boolean mesmoPeriodo() {
		if ( getDtInicial().getMonthOfYear() != getDtFinal().getMonthOfYear() ) return false;
		if ( getDtInicial().getYear()        != getDtFinal().getYear()        ) return false;
		return true;
	}
}
