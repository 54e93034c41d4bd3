/*
 * Exposes what production-order closing regularization validation reads: partial or total flag,
 * order, order type and closing quantity, plus a factory for its MovimentoAutorizavel.
 */
package com.belrifen.antara.industrial.ordemproducao.validation;

import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;

public interface RegularizacaoEncerramentoOPValidatable {

	ParcialTotal getParcialTotal();
	
	OrdemProducao getOrdemProducao();
	
	TipoOrdemProducao getTipoOrdemProducao();
	
	Double getQtEncerramento();

	MovimentoAutorizavel createMovimentoAutorizavel();
}
