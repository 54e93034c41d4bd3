/*
 * Lets callers set a SimNao flag on an implementing DAO.
 */
package com.belrifen.antara.custo.dao;

import com.belrifen.antara.enums.SimNao;

public interface ReprocessamentoRequestDAO {
	
	public void setDmReprocessamentoPersistente(SimNao dmReprocessamentoPersistente);

}
