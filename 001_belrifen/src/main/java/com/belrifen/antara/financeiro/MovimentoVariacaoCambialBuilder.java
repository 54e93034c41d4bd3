/*
 * Creates the variation movement for one parcel in the requested period; generation calls it once
 * per parcel.
 */
package com.belrifen.antara.financeiro;

import com.belrifen.antara.financeiro.dto.GeracaoVariacaoCambialPeriodoDto;

public interface MovimentoVariacaoCambialBuilder<TITULO_PARCELA, MOVIMENTO> {

	MOVIMENTO createMovimentoVariacao(TITULO_PARCELA tituloParcela, GeracaoVariacaoCambialPeriodoDto dto);

}
