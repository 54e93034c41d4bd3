/*
 * Two constants that mark a summary as based on the origin production order or on the production
 * order.
 */
package com.belrifen.antara.industrial.medicao.domain;

import java.io.Serializable;

public enum TipoOrdemProducaoResumo implements Serializable {

	ORDEM_PRODUCAO_ORIGEM,
	
	ORDEM_PRODUCAO;
}
