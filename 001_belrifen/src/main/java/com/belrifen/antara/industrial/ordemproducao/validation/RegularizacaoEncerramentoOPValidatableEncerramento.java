/*
 * Adapts an EncerramentoOP to the validatable interface by passing each getter through to the
 * closing record, and wraps that record in a MovimentoAutorizavelEncerramento on request.
 */
package com.belrifen.antara.industrial.ordemproducao.validation;

import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;

public class RegularizacaoEncerramentoOPValidatableEncerramento implements RegularizacaoEncerramentoOPValidatable {

	private final EncerramentoOP encerramentoOP;

	
	public RegularizacaoEncerramentoOPValidatableEncerramento(EncerramentoOP encerramentoOP) {
		this.encerramentoOP = encerramentoOP;
	}
	
	@Override
	public ParcialTotal getParcialTotal() {
		return encerramentoOP.getParcialTotal();
	}

	@Override
	public OrdemProducao getOrdemProducao() {
		return encerramentoOP.getOrdemProducao();
	}
	
	@Override
	public TipoOrdemProducao getTipoOrdemProducao() {
		// The type is read from the batch's order, not from getOrdemProducao, so it needs a
		// non-null batch linked to an order.
		OrdemProducaoBatch ordemProducaoBatch = encerramentoOP.getOrdemProducaoBatch();
		OrdemProducao ordemProducao = ordemProducaoBatch.getOrdemProducao();
		return ordemProducao.getTipoOrdemProducao();
	}
	
	@Override
	public Double getQtEncerramento() {
		return encerramentoOP.getQtEncerramento();
	}

	@Override
	public MovimentoAutorizavel createMovimentoAutorizavel() {
		// Each call returns a new wrapper around the same closing record.
		return new MovimentoAutorizavelEncerramento(encerramentoOP); 
	}

}
