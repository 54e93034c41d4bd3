/*
 * Single check deciding whether one OpProgramacao may be grouped with another, which
 * RegraAgrupamentoFulaoChain implements so rules can be linked.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;

public interface RegraAgrupamentoPorFulao {

	boolean podeAgrupar(OpProgramacao opProgramacaoCorrente, OpProgramacao opProgramacaoAgrupar);

}
