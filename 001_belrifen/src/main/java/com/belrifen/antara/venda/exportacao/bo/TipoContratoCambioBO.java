/*
 * Fetches TipoContratoCambio entities by id through dao.load. It can also list those matching an
 * example object through dao.queryByExample, passing the single property name cdTipoContratoCambio
 * as an extra argument.
 */
package com.belrifen.antara.venda.exportacao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.exportacao.domain.TipoContratoCambio;
import com.belrifen.dao.BOTemplate;

import java.util.List;

public class TipoContratoCambioBO extends BOTemplate {
	
	
	public TipoContratoCambio get(Integer id) throws AntaraException {

		TipoContratoCambio result = dao.load(TipoContratoCambio.class, id);
		
		return result;
	}
	
	public List<TipoContratoCambio> queryByExample(TipoContratoCambio example) throws AntaraException {
		
		return dao.queryByExample(TipoContratoCambio.class, example, new String[]{"cdTipoContratoCambio"});
	}

}
