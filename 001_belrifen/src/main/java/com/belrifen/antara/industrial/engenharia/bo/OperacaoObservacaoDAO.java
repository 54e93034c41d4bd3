/*
 * Declares saving, deleting and example queries for OperacaoObservacao beans.
 */
package com.belrifen.antara.industrial.engenharia.bo;

import com.belrifen.antara.industrial.engenharia.domain.OperacaoObservacao;

import java.util.List;

public interface OperacaoObservacaoDAO {
	
	public void save(OperacaoObservacao bean);
	
	public void delete(OperacaoObservacao bean);
	
	public List<OperacaoObservacao> query(OperacaoObservacao bean);

}
