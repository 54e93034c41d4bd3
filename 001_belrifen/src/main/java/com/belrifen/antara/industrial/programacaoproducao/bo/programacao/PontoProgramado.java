/*
 * Models one shift-day slot of a calendar during scheduling: it keeps the slot's available
 * capacity, totals what is consumed from it, and carries start and end timestamps. The constructor
 * derives both timestamps from the calendar date, and callers may overwrite them.
 * criarProgramacaoTurnoDia then adds the totalled consumption to a ProgramacaoTurnoDia, attaches
 * it to the calendar and fills its required fields.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import org.joda.time.LocalDateTime;

public class PontoProgramado {
	

	private CalendarioTurnoDia calendario;
	private Double consumo;
	private Double capacidadeDisponivel;
	private LocalDateTime dataHoraInicio;
	private LocalDateTime dataHoraFim;
	/**
	 * Starts as a new empty row; setProgramacaoTurnoDia can swap in an existing one so consumption
	 * is added to its quantity instead.
	 */
	private ProgramacaoTurnoDia programacaoTurnoDia = new ProgramacaoTurnoDia();
	
	public PontoProgramado(CalendarioTurnoDia calendario, Double capacidadeDisponivel){
		this.calendario = calendario;
		this.capacidadeDisponivel = capacidadeDisponivel;
		// Starts at zero so that consumir can add to it without a null check.
		this.consumo = 0d;
		
		this.dataHoraInicio = this.calendario.getDtCalendarioTurnoDia().toDateTimeAtStartOfDay().toDateTime().toLocalDateTime();
		// Differing start and end day numbers mean the shift crosses midnight, so the end moves to
		// midnight of the next day; for example, date D with days 1 and 2 gives start D 00:00 and
		// end D+1 00:00. A null getNrDiaFim throws here.
		if (!this.calendario.getNrDiaFim().equals(this.calendario.getNrDiaInicio())) {
			// se turno mudou de dia
			this.dataHoraFim = this.calendario.getDtCalendarioTurnoDia().plusDays(1)
					.toDateTimeAtStartOfDay().toDateTime().toLocalDateTime();
		} else {
			// se turno nao mudou de dia
			this.dataHoraFim = this.dataHoraInicio;
		}
	}
	
	public Double getCapacidadeDisponivel() {
		return capacidadeDisponivel;
	}
	
	public CalendarioTurnoDia getCalendario() {
		return calendario;
	}
	
	public Double getConsumo() {
		return consumo;
	}
	
	public void consumir(Double consumo) {
		// Adds to the running total rather than replacing it, so repeated calls accumulate.
		this.consumo = DecimalUtil.somar(this.consumo, consumo, 4);
	}
	
	public void setDataHoraInicio(LocalDateTime dataHoraInicio) {
		this.dataHoraInicio = dataHoraInicio;
	}
	
	public LocalDateTime getDataHoraInicio() {
		return dataHoraInicio;
	}
	
	public void setDataHoraFim(LocalDateTime dataHoraFim) {
		this.dataHoraFim = dataHoraFim;
	}
	
	public LocalDateTime getDataHoraFim() {
		return dataHoraFim;
	}

	public void setProgramacaoTurnoDia(ProgramacaoTurnoDia programacaoTurnoDia) {
		this.programacaoTurnoDia = programacaoTurnoDia;
	}

	/**
	 * Preenche o ProgramacaoTurnoDia com base no Calendario.
	 */
	ProgramacaoTurnoDia criarProgramacaoTurnoDia() {

		CalendarioTurnoDia calendarioTurnoDia = this.getCalendario();

		// Consome o ponto programado.
		programacaoTurnoDia.setQtProgramada(
				(programacaoTurnoDia.getQtProgramada() == null ? 0d
						: programacaoTurnoDia.getQtProgramada())
						+ this.getConsumo());

		// Insere a ProgramacaoTurnoDia ao Calendario.
		calendarioTurnoDia.addProgramacaoTurnoDia(programacaoTurnoDia);

		// preenche os campos obrigatorios da programacoesTurnosDias
		programacaoTurnoDia.setDtCorreta(this.getDataHoraInicio());
		// A null existing quantity counts as zero above, so quantity 10 plus consumption 2.5 gives
		// 12.5; calling this method twice on the same point adds the consumption twice.
		programacaoTurnoDia.setDtFinal(this.getDataHoraFim());
		programacaoTurnoDia.setDmAtraso("N");
		programacaoTurnoDia.setDmFormaProgramada("?");
		programacaoTurnoDia.setDmLimite("?");

		return programacaoTurnoDia;

	}
}
