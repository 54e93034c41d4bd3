/*
 * Base for a chain of grouping rules, where each link runs its own agrupar test and, when a next
 * rule exists, also requires that rule to agree, so the chain answers with the logical AND of
 * every link.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;

public abstract class RegraAgrupamentoFulaoChain implements RegraAgrupamentoPorFulao {
	
	private RegraAgrupamentoPorFulao nextRule;
	
	public RegraAgrupamentoFulaoChain(RegraAgrupamentoPorFulao next) {
		this.nextRule = next;
	}

	public final boolean podeAgrupar(OpProgramacao opProgramacaoCorrente, OpProgramacao opProgramacaoAgrupar) {
		// This link's own test always runs first; once it is false, the && below skips the rest of
		// the chain.
		boolean result = agrupar(opProgramacaoCorrente, opProgramacaoAgrupar);
		if (nextRule != null) {
			return result && nextRule.podeAgrupar(opProgramacaoCorrente, opProgramacaoAgrupar);
		}
		return result;
	}

	abstract boolean agrupar(OpProgramacao opProgramacaoCorrente, OpProgramacao opProgramacaoAgrupar);

}
