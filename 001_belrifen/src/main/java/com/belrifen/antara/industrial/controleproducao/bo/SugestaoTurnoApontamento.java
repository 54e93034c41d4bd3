/*
 * Suggests up to two shift items for an informe date, computed once in the constructor from the
 * items whose "inicio" or "fim" lookup matches the date's weekday. With one matching item, the
 * time decides the result. Before the shift's start, the previous weekday's item and this one are
 * suggested. After its end, this one and the next weekday's item are suggested. Inside the shift,
 * only this item is suggested.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;
import java.util.Date;

public class SugestaoTurnoApontamento implements Serializable {
			
	/**
	 * Default message, changed only through setMsg.
	 */
	private String msg = "SELECIONE_O_TURNO_QUE_DESEJA_TRABALHAR"; 
	private TurnoItem sugestaoTurno1;
	private TurnoItem sugestaoTurno2;
	
	public SugestaoTurnoApontamento(Date informeDate, Turno turno){			
		this.executeSugestao(informeDate, turno);
	}
	
	public void executeSugestao(Date informeDate, Turno turno){

		Integer nrDiaInformeDate = DateUtils.buscaDiaSemana(informeDate);
				
		TurnoItem turnoItemComDiaInicio =  turno.getTurnoItem(nrDiaInformeDate.toString(), "inicio");
			
		TurnoItem turnoItemComDiaFim =  turno.getTurnoItem(nrDiaInformeDate.toString(), "fim");
		
		// With no item for the weekday, both suggestions stay null.
		if(turnoItemComDiaInicio == null && turnoItemComDiaFim == null){
			return;
		}
		
		// Se o dia do informe tem um unico item de turno, a sugestao depende do horario do informe;
		// se tem dois itens distintos, ambos sao sugeridos em ordem de dia de inicio
					
		if(turnoItemComDiaFim == null || 
				turnoItemComDiaFim.equals(turnoItemComDiaInicio)){
			
									
			Date dtInicioTurno = turnoItemComDiaInicio.getDtTurnoRelativeTo(informeDate, "inicio");
			Date dtFimTurno = turnoItemComDiaInicio.getDtTurnoRelativeTo(informeDate, "fim");
				
			if(informeDate.getTime() < dtInicioTurno.getTime()){
				// The neighbour weekday is the day number minus one, so the lookup may return
				// null.
				this.setSugestaoTurno1(turno.getTurnoItem(new Integer(nrDiaInformeDate.intValue()-1).toString(), 
						"inicio"));
				this.setSugestaoTurno2(turnoItemComDiaInicio);
			}
			else if(informeDate.getTime() > dtFimTurno.getTime()){
				this.setSugestaoTurno1(turnoItemComDiaInicio);
				this.setSugestaoTurno2(turno.getTurnoItem(new Integer(nrDiaInformeDate.intValue()+1).toString(), 
						"inicio"));
			}
			else{
				this.setSugestaoTurno1(turnoItemComDiaInicio);
				this.setSugestaoTurno2(null);
			}
		}
		
		else{
			// Two distinct items are ordered by their start day, earliest first.
			if(turnoItemComDiaInicio.getNrDiaInicio().compareTo(turnoItemComDiaFim.getNrDiaInicio())<0){
				this.setSugestaoTurno1(turnoItemComDiaInicio);
				this.setSugestaoTurno2(turnoItemComDiaFim);
			}
			else{
				this.setSugestaoTurno1(turnoItemComDiaFim);
				this.setSugestaoTurno2(turnoItemComDiaInicio);
			}

		}

	}
	
	public TurnoItem getSugestaoTurno1() {
		return sugestaoTurno1;
	}
	public void setSugestaoTurno1(TurnoItem sugestaoTurno1) {
		this.sugestaoTurno1 = sugestaoTurno1;
	}
	public TurnoItem getSugestaoTurno2() {
		return sugestaoTurno2;
	}
	public void setSugestaoTurno2(TurnoItem sugestaoTurno2) {
		this.sugestaoTurno2 = sugestaoTurno2;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
