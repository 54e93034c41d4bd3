package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.geral.domain.Empresa;

/**
 * Produces HQL fragments that other queries append to their own where clause, using the alias
 * passed in.
 */
public interface BatchRastreabilidadeCustoIntegradoFilterService {
	
	/**
	 * Gera HQL para completar a restrição <Linha Produção, Etapa, Batch>
	 */
	public String getHQLFilterByBatch(
			final Empresa empresa, 
			final String alias);
	
	/**
	 * Gera HQL para completar a restrição <Linha Produção, Etapa, Volume>
	 */
	public String getHQLFilterByVolume(
			final Empresa empresa, 
			final String alias);

}
