/*
 * Carries the outcome of moving schedules to a new date. It holds the day-shift schedule, the
 * candidate OpProgramacao list, the original date-time and the date the user selected. From these
 * it derives the reallocated date and classifies the result for RealocacaoMessageBuilder.
 */
package com.belrifen.antara.industrial.programacaoproducao.service;

import com.belrifen.antara.enums.TipoRealocacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class ResultadoRealocaoDeData implements Serializable {

	private ProgramacaoTurnoDia programacaoTurnoDia;
	private List<OpProgramacao> opProgramacoes;
	private LocalDateTime dtProgramadaOriginal;
	private LocalDate dtProgramadaFilter;

	/**
	 * Returns a copy of the list that keeps only entries also found in the day-shift schedule's
	 * programacoes, matched by equals. The stored list is not changed. Both the list and
	 * programacaoTurnoDia must be set.
	 */
	public List<OpProgramacao> getOpProgramacoes() {
		List<OpProgramacao> result = new ArrayList<OpProgramacao>(this.opProgramacoes);
		result.retainAll(this.programacaoTurnoDia.getProgramacoes());
		
		return result;
		
		
		
	
	}
	
	public List<OpProgramacao> getAllOpProgramacoes() {
		return opProgramacoes;
	}
	
	public void setOpProgramacoes(List<OpProgramacao> opProgramacoes) {
		this.opProgramacoes = opProgramacoes;
	}
	
	public LocalDateTime getDtProgramadaOriginal() {
		return dtProgramadaOriginal;
	}
	
	public void setDtProgramadaOriginal(LocalDateTime dtProgramadaOriginal) {
		this.dtProgramadaOriginal = dtProgramadaOriginal;
	}

	public LocalDate getDtProgramadaFilter() {
		return dtProgramadaFilter;
	}

	public void setDtProgramadaFilter(LocalDate dtProgramadaFilter) {
		this.dtProgramadaFilter = dtProgramadaFilter;
	}
	
	/**
	 * Takes dtPrevistaInicial from the last filtered entry. For two entries the second one wins,
	 * and an empty list gives null.
	 */
	public LocalDateTime getDtRealocada(){
		LocalDateTime dtRealocada = null;
		for (OpProgramacao programacao : getOpProgramacoes())
			dtRealocada = programacao.getDtPrevistaInicial();
		return dtRealocada;
	}
	
	/**
	 * The checks run in order. If the new day equals the selected day, the result is REALOCADO. If
	 * it differs from both the original and the selected day, the result is
	 * REALOCADO_DATA_DIFERENTE; for example, original on the 5th, selected on the 7th, landed on
	 * the 8th. Otherwise it landed on the original day and the result is NAO_REALOCADO.
	 * getDtRealocada must not be null here.
	 */
	public TipoRealocacao getTipoRealocacao() {
		
		if( dtProgramadaFilter.equals(getDtRealocada().toLocalDate()) )
			return TipoRealocacao.REALOCADO;
		if( !dtProgramadaOriginal.toLocalDate().equals(getDtRealocada().toLocalDate()) && !dtProgramadaFilter.equals(getDtRealocada().toLocalDate()) ) 
			return TipoRealocacao.REALOCADO_DATA_DIFERENTE;
		
		return TipoRealocacao.NAO_REALOCADO;
	}
	
	public void setProgramacaoTurnoDia(ProgramacaoTurnoDia programacaoTurnoDia) {
		this.programacaoTurnoDia = programacaoTurnoDia;
	}
	
	public ProgramacaoTurnoDia getProgramacaoTurnoDia() {
		return programacaoTurnoDia;
	}
}
