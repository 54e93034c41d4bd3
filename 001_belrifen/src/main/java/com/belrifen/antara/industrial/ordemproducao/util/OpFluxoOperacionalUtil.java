/*
 * Brings an order's production schedule into line with the operations that the order BO derives
 * from its operational records. Each position is compared in turn: matching entries are kept, and
 * missing operations are inserted with a new sequence number and the given user. Mismatched
 * entries are dropped only when the schedule was at least as long as the operation list at the
 * start. Any surplus at the end is trimmed, so the schedule finishes with the same length as the
 * operation list. The order is changed in place, and nothing is saved here.
 */
package com.belrifen.antara.industrial.ordemproducao.util;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.util.List;

public class OpFluxoOperacionalUtil {
	
	public static void revalidaProgramacao(OrdemProducao ordemProducao,String usuario,OrdemProducaoBO ordemBO,Empresa empresa) throws AntaraException {
		
		List<OpOperacional> operacionais = ordemProducao.getOperacionais();
		List<OpProgramacao> programacoes = ordemProducao.getProgramacoes();
		// Without either list there is nothing to reconcile, and the order is left as it was.
		if(operacionais==null  || programacoes==null)
			return;

		List<Operacao> lista = ordemBO.getOperacoesProgramacao(operacionais, empresa);	
	
		boolean excluiInconsistente = false;
		// This is decided once, before any change. Later inserts or removals do not make the loop
		// switch from removing entries to inserting them.
		if(lista.size() <= programacoes.size())
			excluiInconsistente = true;
		
			for(int i = 0; i < lista.size();i++) {
				OpProgramacao opProgramacao;
				
				boolean insereNovaOperacao = false;
				if(i < programacoes.size()) {
					opProgramacao = programacoes.get(i);
					if(!opProgramacao.getOperacao().equals(lista.get(i))) {
						if(excluiInconsistente) {
							// With target [A,B,C] and schedule [A,X,B,C], at index 1 X is removed
							// and B then matches, which leaves [A,B,C]. The loop stops once the
							// lengths are equal.
							while(programacoes.size() > lista.size() ) {
								programacoes.remove(programacoes.get(i));
								opProgramacao = programacoes.get(i);
								if(opProgramacao.getOperacao().equals(lista.get(i))) 
									break;
							}
							if(!opProgramacao.getOperacao().equals(lista.get(i))) {
								insereNovaOperacao = true;
							}
						}else {
							insereNovaOperacao = true;
						}						
					}					
				}else {
					insereNovaOperacao = true;
				}
				if(insereNovaOperacao) {
					opProgramacao = new OpProgramacao();
					opProgramacao.setOperacao(lista.get(i));
					// Sequence numbers are 1-based positions, so index 0 becomes 1.
					opProgramacao.setSqOpProgramacao(new Integer(i+1));
					opProgramacao.setUsuarioStamp(usuario);
					opProgramacao.setOrdemProducao(ordemProducao);
					// Inserting at i shifts later entries right, so they are checked against later
					// operations.
					ordemProducao.getProgramacoes().add(i,opProgramacao);
				}
			
			}
			if(programacoes.size() > lista.size()) {
				// Removal runs from the tail backwards, so the surviving entries keep their
				// positions.
				int i = programacoes.size() - 1;
				while(programacoes.size() > lista.size()) {
					programacoes.remove(i);
					i--;
				}
			}
	
	}
}
