/*
 * Holds one lead-time row (order entry date, first planned start, last planned date) and also
 * serves as a per-date accumulator. sumNrDias adds another row's planned span in days and counts
 * that row, and getNrDiasMedio divides the sum by the count.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class LeadTiemeProgramacaoQueryView implements Serializable {

	private LocalDate dtEntrada;
	private LocalDateTime dtPrevistaInicial;
	private LocalDateTime  dtPrevista;
	
	private Integer nrDias;
	private Integer nrOps;
	
	public LocalDate getDtEntrada() {
		return dtEntrada;
	}
	
	public void setDtEntrada(LocalDate dtEntrada) {
		this.dtEntrada = dtEntrada;
	}
	
	public LocalDateTime getDtPrevistaInicial() {
		return dtPrevistaInicial;
	}
	
	public void setDtPrevistaInicial(LocalDateTime dtPrevistaInicial) {
		this.dtPrevistaInicial = dtPrevistaInicial;
	}

	public LocalDateTime getDtPrevista() {
		return dtPrevista;
	}

	public void setDtPrevista(LocalDateTime dtPrevista) {
		this.dtPrevista = dtPrevista;
	}
	
	public Integer getNrDias() {
		// Null counts read as 0, so a fresh accumulator can take its first sumNrDias.
		return nrDias == null ? 0 : nrDias;
	}

	public void setNrDias(Integer nrDias) {
		this.nrDias = nrDias;
	}

	public Integer getNrOps() {
		return nrOps == null ? 0 : nrOps;
	}

	public void setNrOps(Integer nrOps) {
		this.nrOps = nrOps;
	}
	
	public void sumNrDias(LeadTiemeProgramacaoQueryView view) {
		// Counts whole days only: from the 1st at 08:00 to the 3rd at 07:00 gives 1.
		Period period = new Period(view.getDtPrevistaInicial(), view.getDtPrevista(), PeriodType.days());		
		this.setNrDias(DecimalUtil.somar(this.getNrDias(), Integer.valueOf(period.getDays())).intValue());
		this.setNrOps(this.getNrOps()+1);
	}
	
	public Double getNrDiasMedio() {
		// Two orders spanning 3 and 6 days give dividir(9, 2, 0).
		return DecimalUtil.dividir(this.getNrDias(), this.getNrOps(), 0);
	}		
}
