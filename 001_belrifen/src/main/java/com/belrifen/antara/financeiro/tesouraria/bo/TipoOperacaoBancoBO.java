/*
 * Loads bank operation types through the inherited dao and forces each one's destination operation
 * type to load, so callers can read that link.
 */
package com.belrifen.antara.financeiro.tesouraria.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.tesouraria.domain.TipoOperacaoBanco;
import com.belrifen.dao.BOTemplate;

import java.util.List;

public class TipoOperacaoBancoBO extends BOTemplate {

	public TipoOperacaoBanco get(Integer id) throws AntaraException {
		// The id must exist, since the result is dereferenced unchecked.
		TipoOperacaoBanco result = this.dao.load(TipoOperacaoBanco.class, id);

		this.dao.initialize(result.getTipoOperacaoBcoDestino());

		return result;
	}

	public List<TipoOperacaoBanco> queryByExample(TipoOperacaoBanco example) throws AntaraException {
		List<TipoOperacaoBanco> result = this.dao.queryByExample(TipoOperacaoBanco.class, example);

		// A null list is returned as is; a non-null list has each entry's destination type
		// initialised.
		if (result != null) {
			for (TipoOperacaoBanco tipo : result) {

				this.dao.initialize(tipo.getTipoOperacaoBcoDestino());
			}
		}

		return result;
	}

}
