/*
 * Replaces the persisted day-shift schedules attached to an OpProgramacao with instances loaded
 * from the DAO by id. Entries without an id are left untouched.
 */
package com.belrifen.antara.industrial.programacaoproducao.service;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ProgramacaoTurnoDiaService {
	
	@Resource
	protected DaoManager dao;

	public void reloadProgramacoesTurnosDias(OpProgramacao opProgramacao) {
	
		// A missing collection means there is nothing to refresh.
		if(opProgramacao.getProgramacoesTurnosDias() == null ){
			return;
		}
		
		// Replacements are gathered first and applied after the loop, because removing or adding
		// entries while iterating the same collection could break the iteration.
		Set<ProgramacaoTurnoDia> prtdToRemove = new HashSet<ProgramacaoTurnoDia>();
		Set<ProgramacaoTurnoDia> prtdToAdd = new HashSet<ProgramacaoTurnoDia>();
		
		for (ProgramacaoTurnoDia prtd : opProgramacao.getProgramacoesTurnosDias()) {
			if (prtd.getIdProgramacaoTurnoDia() != null){
				prtdToRemove.add(prtd);
				prtdToAdd.add(dao.load(ProgramacaoTurnoDia.class, prtd.getIdProgramacaoTurnoDia()));
			}
		}
		
		for (ProgramacaoTurnoDia programacaoTurnoDia : prtdToRemove) {
			opProgramacao.removeProgramacaoTurnoDia(programacaoTurnoDia);
		}
		for (ProgramacaoTurnoDia programacaoTurnoDia : prtdToAdd) {
			opProgramacao.addProgramacaoTurnoDia(programacaoTurnoDia);
		}
		
		
	}

}
