/*
 * Picks the target data source for each connection by the current request context's environment;
 * with no request or no context the key is null, so AbstractRoutingDataSource falls back to its
 * default target.
 */
package com.belrifen.antara.system;

import com.belrifen.system.Request;

import java.util.logging.Logger;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * Seleciona o data source pelo ambiente do contexto da requisicao corrente
 */
public class ClientDataSourceRouter extends AbstractRoutingDataSource {

	@Override
	protected Object determineCurrentLookupKey() {
		return (Request.getCurrentRequest() != null &&
				Request.getCurrentContext() != null)
				? Request.getCurrentContext().getEnvironment()
				: null;
	}

	public Logger getParentLogger(){
		return null;
	}
	

	
}
