/*
 * Contract for generating and reversing a period's exchange variation for one parcel and movement
 * type.
 */
package com.belrifen.antara.financeiro;

import com.belrifen.antara.financeiro.dto.GeracaoVariacaoCambialPeriodoDto;

public interface GeracaoVariacaoCambialPeriodoService<TITULO_PARCELA , MOVIMENTO> {

	void gerar(GeracaoVariacaoCambialPeriodoDto dto);
	
	boolean estornar(GeracaoVariacaoCambialPeriodoDto dto) throws Exception;

}
