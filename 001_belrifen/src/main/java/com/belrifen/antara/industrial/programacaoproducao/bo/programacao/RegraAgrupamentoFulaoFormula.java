/*
 * Grouping rule based on composition: it compares the Composicao of the first OpOperacional that
 * has one in the current OpProgramacao with the first that has one in the other, and groups only
 * if these are equal.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;

public class RegraAgrupamentoFulaoFormula extends RegraAgrupamentoFulaoChain {
	
	public RegraAgrupamentoFulaoFormula(RegraAgrupamentoPorFulao nextRule) {
		super(nextRule);
	}

	@Override
	boolean agrupar(OpProgramacao opProgramacaoCorrente, OpProgramacao opProgramacaoAgrupar) {
		return possuiMesmaComposicao(opProgramacaoCorrente, opProgramacaoAgrupar);
	}

	/**
	 * Returns on the first non-null pair, so later composicoes are never compared, e.g. current
	 * [A, B] and other [A, C] group. If either side has no operational with a composicao, the
	 * loops end and the result is false.
	 */
	private boolean possuiMesmaComposicao(OpProgramacao opProgramacaoCorrente, OpProgramacao opProgramacaoAgrupar) {
		for (OpOperacional opOperacionalCorrente : opProgramacaoCorrente.getOperacionais()) {
			if(opOperacionalCorrente.getComposicao() != null) {
				for (OpOperacional opOperacionalAgrupar : opProgramacaoAgrupar.getOperacionais()) {
					if(opOperacionalAgrupar.getComposicao() != null) {
						return opOperacionalAgrupar.getComposicao().equals(opOperacionalCorrente.getComposicao());
					}
				}
			}
		}
		return false;
	}

}
