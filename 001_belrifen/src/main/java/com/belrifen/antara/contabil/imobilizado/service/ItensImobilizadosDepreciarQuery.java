/*
 * Picks one of two DAO queries for the assets to depreciate in a batch, based on the method given
 * at construction. The DAO is supplied afterwards through inject, which returns the query so
 * construction, injection and find can be chained. Calling find before inject leaves the DAO null.
 */
package com.belrifen.antara.contabil.imobilizado.service;

import com.belrifen.antara.contabil.imobilizado.dao.AtualizaDepreciacaoEmLoteDao;
import com.belrifen.antara.contabil.imobilizado.domain.AtualizaDepreciacaoEmLoteFilter;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizadoAtualizacaoEmLote;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.exceptions.AntaraException;

import java.util.List;

/**
 * Finds the assets to depreciate in a batch, with the fiscal or the corporate figures according to
 * the depreciation method.
 */
public class ItensImobilizadosDepreciarQuery {

	private MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado;
	private AtualizaDepreciacaoEmLoteDao atualizaDepreciacaoEmLoteDao;

	/**
	 * The method is fixed for the life of the query, and a null method is accepted.
	 */
	public ItensImobilizadosDepreciarQuery(MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		this.metodoDepreciacaoImobilizado = metodoDepreciacaoImobilizado;
	}

	/**
	 * Must be called before find, and returns this query for chaining.
	 */
	public ItensImobilizadosDepreciarQuery inject(AtualizaDepreciacaoEmLoteDao atualizaDepreciacaoEmLoteDao) {
		this.atualizaDepreciacaoEmLoteDao = atualizaDepreciacaoEmLoteDao;
		return this;
	}

	public List<ItemImobilizadoAtualizacaoEmLote> find(AtualizaDepreciacaoEmLoteFilter filter) throws AntaraException {
		// Only DEPRECIACAO_FISCAL reads the fiscal figures. Any other method, including null,
		// falls through to the corporate query.
		if (MetodoDepreciacaoImobilizado.DEPRECIACAO_FISCAL.equals(metodoDepreciacaoImobilizado)) {
			return atualizaDepreciacaoEmLoteDao.getItensImobilizadosADepreciarFiscal(filter);
		}
		return atualizaDepreciacaoEmLoteDao.getItensImobilizadosADepreciar(filter);
	}
}
