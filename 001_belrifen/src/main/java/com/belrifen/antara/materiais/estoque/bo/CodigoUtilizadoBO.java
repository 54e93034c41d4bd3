/*
 * Loads used codes through the shared dao, initializing each one's origin code before returning,
 * both for a single lookup and for an example search.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.domain.CodigoUtilizado;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;

import java.util.List;

@AntaraService
public class CodigoUtilizadoBO extends BOTemplate<CodigoUtilizado> {

	public CodigoUtilizadoBO() {
	}

	public CodigoUtilizado get(Integer cd) throws AntaraException {
		// A null result is returned without initializing anything.
		CodigoUtilizado result = dao.load(CodigoUtilizado.class, cd);
		if (result != null) {
			dao.initialize(result.getCodigoUtilizadoOrigem());
		}
		return result;
	}

	@Override
	public List<CodigoUtilizado> queryByExample(CodigoUtilizado example) throws AntaraException {
		// Passes cdCodigoUtilizado in the dao's property array; a null list is returned as is.
		List<CodigoUtilizado> result = dao.queryByExample(CodigoUtilizado.class, example,
				new String[] { "cdCodigoUtilizado" });
		if (result != null) {
			for (CodigoUtilizado cout : result) {
				dao.initialize(cout.getCodigoUtilizadoOrigem());
			}
		}
		return result;
	}

	@Override
	public CodigoUtilizado save(CodigoUtilizado bean) throws AntaraException {
		// Returns the same instance that was passed in.
		dao.save(bean);
		return bean;
	}
}
