/*
 * Allows the update only when the OP's situation is in a fixed list given to the constructor.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import org.apache.commons.lang.ArrayUtils;

public class AtualizaImpressaoOpPorSituacaoPolicy implements AtualizaImpressaoOpPolicy {

	private final SituacaoOrdemProducao[] situacoesPermitidas;
	
	public AtualizaImpressaoOpPorSituacaoPolicy(SituacaoOrdemProducao... situacoesPermitidas) {
		
		// Rejects a null or empty list, so an instance always has at least one allowed situation.
		if (ArrayUtils.isEmpty(situacoesPermitidas)) {
			throw new BusinessRuleException("Situacoes Permitidas devem ser informadas");
		}
		
		this.situacoesPermitidas = situacoesPermitidas;
		
	}
	
	@Override
	public boolean permiteAtualizar(OrdemProducao ordemProducao) {
		// A null OP returns false. Otherwise dmSituacao is converted with
		// SituacaoOrdemProducao.value and looked up in the array. For example, built with two
		// situations, an OP in either of them returns true and any other returns false.
		return ordemProducao != null && ArrayUtils.contains(situacoesPermitidas, SituacaoOrdemProducao.value(ordemProducao.getDmSituacao()));
	}

}
