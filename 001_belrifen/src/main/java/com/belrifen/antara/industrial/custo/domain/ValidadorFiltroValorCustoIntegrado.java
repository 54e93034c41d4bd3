/*
 * Commons Collections predicate that decides whether a ValorCustoIntegrado passes the filter
 * matching its closing date and production-order type id. evaluate gets the filter from getFiltro,
 * which first scans a per-instance cache keyed by type id and queries the DAO only when no cached
 * filter accepts the date. It then appends the DAO answer to that type's cached list, so later
 * items of the same type and period skip the query.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.industrial.custo.dao.FiltroValorCustoIntegradoDAO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.Predicate;
import org.joda.time.LocalDate;

public class ValidadorFiltroValorCustoIntegrado implements Predicate{


	private HashMap<Integer, List<FiltroValorCustoIntegrado>> cachedFilters;
	private FiltroValorCustoIntegradoDAO filtroValorCustoIntegradoDAO;

	public ValidadorFiltroValorCustoIntegrado(final FiltroValorCustoIntegradoDAO filtroValorCustoIntegradoDAO) {
		super();
		this.filtroValorCustoIntegradoDAO = filtroValorCustoIntegradoDAO;
		this.cachedFilters = new HashMap<Integer, List<FiltroValorCustoIntegrado>>();
	}

	/**
	 * Returns FiltroValorCustoIntegrado.EMPTY for a null date; the loop does not stop at the first
	 * match, so the last cached filter whose canFilterDate accepts the date wins.
	 */
	private Evaluable getFiltro(final LocalDate dtEncerramento, final Integer idTipoOrdemProducao){
		Evaluable evaluable = FiltroValorCustoIntegrado.EMPTY;
		if(dtEncerramento == null)
			return evaluable;

		List<FiltroValorCustoIntegrado> filtros = this.cachedFilters.get(idTipoOrdemProducao);

		if(CollectionsUtil.isNotEmpty(filtros)){			
			for(FiltroValorCustoIntegrado filtro : filtros){
				if(filtro != null && filtro.canFilterDate(dtEncerramento))
					evaluable = filtro;
			}
		}

		if(evaluable == FiltroValorCustoIntegrado.EMPTY){
			// A null DAO result is still appended to the list, where the null check in the loop
			// skips it, and EMPTY is returned for that call.
			final FiltroValorCustoIntegrado filtroValor = this.filtroValorCustoIntegradoDAO.getFiltroValor(dtEncerramento, idTipoOrdemProducao);
			if(!this.cachedFilters.containsKey(idTipoOrdemProducao)){
				filtros = new ArrayList<FiltroValorCustoIntegrado>();
				filtros.add(filtroValor);	
			}else{
				filtros.add(filtroValor);
			}
			if(filtroValor != null)
				evaluable = filtroValor;
			this.cachedFilters.put(idTipoOrdemProducao, filtros);
		}
		return evaluable;		
	}

	@Override
	public boolean evaluate(final Object object) {
		final ValorCustoIntegrado valor = (ValorCustoIntegrado)object;
		final Evaluable filtroValor = this.getFiltro(valor.getDtEncerramento(), valor.getIdTipoOrdemProducao());
		return filtroValor.evaluate(valor);
	}

}
