/*
 * Grouping rule that requires both orders to have the same Cliente; a current order with no
 * Cliente never groups, even with another order that also has none.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;

public class RegraAgrupamentoFulaoCliente extends RegraAgrupamentoFulaoChain {

	public RegraAgrupamentoFulaoCliente(RegraAgrupamentoPorFulao next) {
		super(next);
	}

	@Override
	boolean agrupar(OpProgramacao opProgramacaoCorrente, OpProgramacao opProgramacaoAgrupar) {
		if(opProgramacaoCorrente.getOrdemProducao().getCliente() == null) {
			return false;
		}
		return opProgramacaoCorrente.getOrdemProducao().getCliente().equals(opProgramacaoAgrupar.getOrdemProducao().getCliente());
	}

}
