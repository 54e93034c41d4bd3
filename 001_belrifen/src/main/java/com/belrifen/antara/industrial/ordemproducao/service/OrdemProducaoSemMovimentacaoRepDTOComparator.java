/*
 * Orders report rows for orders without movement either by production order number or, for any
 * other ordering chosen in the filter, by entry date.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.OrdemProducaoSemMovimentacaoOrdemEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoSemMovimentacaoFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoSemMovimentacaoRepDTO;

import java.util.Comparator;

public class OrdemProducaoSemMovimentacaoRepDTOComparator implements
		Comparator<OrdemProducaoSemMovimentacaoRepDTO> {
	
	private final OrdemProducaoSemMovimentacaoFilter filter;
	
	public OrdemProducaoSemMovimentacaoRepDTOComparator(OrdemProducaoSemMovimentacaoFilter filter) {
		this.filter = filter;
	}
	
	@Override
	public int compare(OrdemProducaoSemMovimentacaoRepDTO o1, OrdemProducaoSemMovimentacaoRepDTO o2) {
		// Any ordering other than ORDEM_PRODUCAO, including null, falls through to entry date;
		// both orderings are ascending.
		if(OrdemProducaoSemMovimentacaoOrdemEnum.ORDEM_PRODUCAO == filter.getOrdem()){
			return o1.getOrprNrOrdemProducao().compareTo(o2.getOrprNrOrdemProducao());
		}
		return o1.getOrprDtEntrada().compareTo(o2.getOrprDtEntrada());
	}

}
