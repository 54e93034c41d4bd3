/*
 * Declares one operation, deleting a single ProgramacaoTurnoDia item, and leaves how it is removed
 * to implementations.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;

public interface ProgramacaoProducaoRepository {

	void delete(ProgramacaoTurnoDia item);
	
}
