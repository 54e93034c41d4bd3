/*
 * Web service contract that accepts one characteristic detail DTO and returns a String.
 */
package com.belrifen.antara.masterdata.caracteristica;

import javax.jws.WebService;

@WebService
public interface DetalheCaracteristicaService {
	public String post(DetalheCaracteristicaDto detalheCaracteristica);
}
