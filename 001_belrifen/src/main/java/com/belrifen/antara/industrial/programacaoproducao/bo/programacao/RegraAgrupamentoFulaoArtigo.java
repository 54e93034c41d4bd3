/*
 * Chain link that lets two OpProgramacao group only when their orders' Artigo values are equal by
 * equals, with the outcome then combined with the next rule by RegraAgrupamentoFulaoChain.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;

public class RegraAgrupamentoFulaoArtigo extends RegraAgrupamentoFulaoChain {
	
	public RegraAgrupamentoFulaoArtigo(RegraAgrupamentoPorFulao next) {
		super(next);
	}

	@Override
	boolean agrupar(OpProgramacao opProgramacaoCorrente, OpProgramacao opProgramacaoAgrupar) {
		return opProgramacaoCorrente.getOrdemProducao().getArtigo().equals(opProgramacaoAgrupar.getOrdemProducao().getArtigo());
	}

}
