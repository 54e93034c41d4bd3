package com.belrifen.antara.masterdata.grupoproduto;

import javax.jws.WebService;

/**
 * Exposed as a SOAP endpoint through JAX-WS.
 */
@WebService
public interface GrupoProdutoCaracteristicaService {

	/**
	 * Método reponsável por alterar a relação entre os Grupos de produtos e Caracteristica
	 * 
	 * @param grupoProdutoCaracteristicaDto
	 */
	String post(GrupoProdutoCaracteristicaDto grupoProdutoCaracteristicaDto);

}
