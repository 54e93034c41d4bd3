/*
 * Saves, deletes and looks up quotation groups through the inherited dao; save and delete are
 * annotated as transactional.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.compras.domain.GrupoCotacao;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

public class GrupoCotacaoBO extends BOTemplate {

	@AntaraTransactional
	public void save(GrupoCotacao bean) {
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(GrupoCotacao bean) {
		dao.delete(bean);
	}

	public GrupoCotacao get(Integer id) throws AntaraException {
		GrupoCotacao result = dao.load(GrupoCotacao.class, id);
		// The empresa association is initialized before returning so callers can read it from the
		// loaded group.
		dao.initialize(result.getEmpresa());

		return result;
	}

	public List<GrupoCotacao> queryByExample(GrupoCotacao example) throws AntaraException {
		List<GrupoCotacao> result = dao.queryByExample(GrupoCotacao.class, example);
		// A null result is returned as is; in a non-null list, each group has its empresa
		// initialized.
		if (result != null)
			for (GrupoCotacao grupoCotacao : result) {
				dao.initialize(grupoCotacao.getEmpresa());
			}

		return result;
	}

}
