/*
 * Declares two balance queries on a session's production order: whether any balance remains, and
 * the unclassified balance as an Integer.
 */
package com.belrifen.antara.classificacao.ordemproducao.service;

import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;

public interface ClassificacaoRegularizacaoOrdemProducaoService {
	
	public boolean opAindaPossuiSaldo(SessaoClassificacaoOrdemProducao sessao) ;

	public Integer getSaldoNaoClassificadoOrdemProducao(SessaoClassificacaoOrdemProducao sessao);
}
