/*
 * Web service contract that accepts one additional-product-information DTO and returns a String.
 */
package com.belrifen.antara.masterdata.produto;

import javax.jws.WebService;

@WebService
public interface ProdutoInformacaoAdicionalService {
	public String post(ProdutoInformacaoAdicionalDto dto);
}
