/*
 * Loads, queries, saves and deletes FaseValorizacao records through the inherited dao; only save
 * and delete carry @AntaraTransactional.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.materiais.estoquecouro.domain.FaseValorizacao;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

public class FaseValorizacaoBO extends BOTemplate {

	public FaseValorizacao get(Integer id) throws PersistenceMechanismException {
		
		// Initializes the company of the loaded record before returning it.
		FaseValorizacao result = dao.load(FaseValorizacao.class, id);
		
		dao.initialize(result.getEmpresa());
		
		return result;
		
	}

	public List<FaseValorizacao> queryByExample(FaseValorizacao example) throws PersistenceMechanismException {
		// Matches records by the example, passing "cdFaseValorizacao" as the property-name
		// argument.
		return dao.queryByExample(FaseValorizacao.class, example, new String[]{"cdFaseValorizacao"});
	}
	
	@AntaraTransactional
	public void save(FaseValorizacao bean) {
		dao.save(bean);
	}
	
	@AntaraTransactional
	public void delete(FaseValorizacao bean) {
		dao.delete(bean);
	}
	
}
