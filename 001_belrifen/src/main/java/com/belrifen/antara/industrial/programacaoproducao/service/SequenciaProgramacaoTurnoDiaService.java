/*
 * Writes each day-shift schedule's sequencia back to the database with one HQL update per
 * schedule, and does nothing when the calendar has none.
 */
package com.belrifen.antara.industrial.programacaoproducao.service;

import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class SequenciaProgramacaoTurnoDiaService {
	
	@Resource
	private DaoManager dao;

	
	public void saveSequencias(CalendarioTurnoDia calendario) {

		if (!calendario.hasProgramacoesTurnosDias()) {
			return;
		}
		for (ProgramacaoTurnoDia programacaoTurnoDia : calendario.getProgramacoesTurnosDias()) {
			// The parameter array follows the placeholder order: the new sequence first, then the
			// schedule id.
			dao.update("update ProgramacaoTurnoDia set sequencia = ? where id = ? ", new Object[]{programacaoTurnoDia.getSequencia(), programacaoTurnoDia.getIdProgramacaoTurnoDia()});
		}

	}
}
