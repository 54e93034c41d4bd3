/*
 * Loads FranquiaProduto by id, finds it by example, and saves or deletes it through the inherited
 * dao. Save and delete are marked @AntaraTransactional. No associations are initialized on read,
 * so callers get whatever the dao returns.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.materiais.estoque.domain.FranquiaProduto;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

public class FranquiaProdutoBO extends BOTemplate {


	public FranquiaProdutoBO() {
		super();
	}

	public FranquiaProduto get(Integer idFranquiaProduto) throws PersistenceMechanismException {
		FranquiaProduto result = dao.load(FranquiaProduto.class, idFranquiaProduto);
		return result;
	}

	public List<FranquiaProduto> queryByExample(FranquiaProduto example) throws PersistenceMechanismException {
		return dao.queryByExample(FranquiaProduto.class, example);
	}

	@AntaraTransactional
	public void save(FranquiaProduto bean) {
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(FranquiaProduto bean) {
		dao.delete(bean);
	}
	
}
