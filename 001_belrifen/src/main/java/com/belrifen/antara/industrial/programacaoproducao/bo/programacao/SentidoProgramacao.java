/*
 * Scheduling direction that also serves as a Comparator ordering OpProgramacao by sequence number,
 * ascending for PROGRAMA_PARA_FRENTE and descending for PROGRAMA_PARA_TRAS; ordenaOperacoes sorts
 * the given list in place.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public enum SentidoProgramacao implements Comparator<OpProgramacao> {
	
	PROGRAMA_PARA_TRAS, 
	PROGRAMA_PARA_FRENTE;

	public void ordenaOperacoes(List<OpProgramacao> programacoes) {
		Collections.sort(programacoes, this);
	}

	@Override
	public int compare(OpProgramacao prog01, OpProgramacao prog02) {
		int modulo = 1;
		if (this == PROGRAMA_PARA_TRAS) {
			// Negating compareTo flips the order, e.g. sequences 1, 2, 3 come out as 3, 2, 1.
			modulo = -1;
		}
		return prog01.getSqOpProgramacao().compareTo(prog02.getSqOpProgramacao()) * modulo;
	}

}
