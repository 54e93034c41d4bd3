/*
 * Thin wrapper over the inherited dao for FaseDesclassificacao: load by id, query by example, save
 * and delete. Only save and delete are marked @AntaraTransactional.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.FaseDesclassificacao;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

public class FaseDesclassificacaoBO extends BOTemplate {
	
	public FaseDesclassificacao get(Integer id) throws AntaraException {
		// Delegates to dao.load with the entity class; the result for an unknown id depends on
		// that dao.
		FaseDesclassificacao result = this.dao.load(FaseDesclassificacao.class, id);
		return result;
	}
	
	public List<FaseDesclassificacao> queryByExample(FaseDesclassificacao example)
			throws AntaraException {
		
		return this.dao.queryByExample(FaseDesclassificacao.class, example);
	}	
	
	@AntaraTransactional
	public void save(FaseDesclassificacao bean) {
		this.dao.save(bean);
	}
	
	@AntaraTransactional
	public void delete(FaseDesclassificacao bean) {
		this.dao.delete(bean);
	}
	
}
