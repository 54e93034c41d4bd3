/*
 * Grouping rule that requires the same initial Espessura on both orders, compared with equals;
 * when the current order has none, it matches only an order that also has none.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;

public class RegraAgrupamentoFulaoEspessura extends RegraAgrupamentoFulaoChain {

	public RegraAgrupamentoFulaoEspessura(RegraAgrupamentoPorFulao next) {
		super(next);
	}

	@Override
	boolean agrupar(OpProgramacao opProgramacaoCorrente, OpProgramacao opProgramacaoAgrupar) {
		if(opProgramacaoCorrente.getOrdemProducao().getEspessuraInicial() == null) {
			return opProgramacaoAgrupar.getOrdemProducao().getEspessuraInicial() == null;
		}
		return opProgramacaoCorrente.getOrdemProducao().getEspessuraInicial().equals(opProgramacaoAgrupar.getOrdemProducao().getEspessuraInicial());
	}

}
