/*
 * Works like the other lookup classes for TipoMovContratoCambio: get hands the id to dao.load, and
 * queryByExample passes the example plus the single property name cdTipoMovContratoCambio to the
 * DAO.
 */
package com.belrifen.antara.venda.exportacao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.exportacao.domain.TipoMovContratoCambio;
import com.belrifen.dao.BOTemplate;

import java.util.List;

public class TipoMovContratoCambioBO extends BOTemplate {

	public TipoMovContratoCambio get(Integer id) throws AntaraException {

		TipoMovContratoCambio result = dao.load(TipoMovContratoCambio.class,
				id);

		return result;
	}

	public List<TipoMovContratoCambio> queryByExample(
			TipoMovContratoCambio exemple) throws AntaraException {

		return dao.queryByExample(TipoMovContratoCambio.class, exemple,
				new String[] { "cdTipoMovContratoCambio" });
	}

}
