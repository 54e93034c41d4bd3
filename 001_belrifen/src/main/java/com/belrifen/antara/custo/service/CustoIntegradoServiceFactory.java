/*
 * Resolves a CustoIntegradoService by its registered name through XMLBusinessFactory; an object of
 * any other type fails the cast with ClassCastException.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.XMLBusinessFactory;

@AntaraService
public class CustoIntegradoServiceFactory {

	public CustoIntegradoService<?> getCustoIntegradoService(String custoIntegradoServiceName) {
		return (CustoIntegradoService<?>) XMLBusinessFactory.create(custoIntegradoServiceName);
	}

}
