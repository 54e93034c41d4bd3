/*
 * Stores HerancaCustoIntegrado entries keyed by string, and finds a movement's entry by its
 * getHerancaCustoIntegradoKey value. getNewHeranca returns BeanUtils.cloneBean of that entry, or
 * null when no entry matches.
 */
package com.belrifen.antara.custo.domain;

import com.belrifen.util.BeanUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SaldoHerancaCustoIntegrado implements Serializable {

	private Map<String, HerancaCustoIntegrado> herancas = new HashMap<String, HerancaCustoIntegrado>();
	
	public void addHeranca(String key, HerancaCustoIntegrado heranca) {
		// A repeated key replaces the earlier entry, as HashMap.put does.
		herancas.put(key, heranca);
	}
	
	public HerancaCustoIntegrado getHeranca(MovimentoLoteCusto movimento) {
		return herancas.get( movimento.getHerancaCustoIntegradoKey() );
	}
	
	public HerancaCustoIntegrado getNewHeranca(MovimentoLoteCusto movimento) {
		HerancaCustoIntegrado heranca = getHeranca(movimento); 
		if( heranca == null ) {
			return null;
		}
		
		return BeanUtils.cloneBean( heranca );
	}
}
