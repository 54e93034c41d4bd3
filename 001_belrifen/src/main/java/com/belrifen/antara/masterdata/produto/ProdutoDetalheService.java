/*
 * Web service contract that accepts one product detail DTO and returns a String.
 */
package com.belrifen.antara.masterdata.produto;

import javax.jws.WebService;

@WebService
public interface ProdutoDetalheService {
	public String post(ProdutoDetalheDto dto);
}
