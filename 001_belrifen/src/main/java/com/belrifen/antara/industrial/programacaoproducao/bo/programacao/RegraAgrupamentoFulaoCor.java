/*
 * Grouping rule that requires equal Cor on both orders, compared with equals; two orders with no
 * Cor count as matching, while a Cor on only one side does not.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;

public class RegraAgrupamentoFulaoCor extends RegraAgrupamentoFulaoChain {
	
	public RegraAgrupamentoFulaoCor(RegraAgrupamentoPorFulao next) {
		super(next);
	}

	@Override
	boolean agrupar(OpProgramacao opProgramacaoCorrente, OpProgramacao opProgramacaoAgrupar) {
		if(opProgramacaoCorrente.getOrdemProducao().getCor() == null) {
			return opProgramacaoAgrupar.getOrdemProducao().getCor() == null;
		}
		return opProgramacaoCorrente.getOrdemProducao().getCor().equals(opProgramacaoAgrupar.getOrdemProducao().getCor());
	}

}
