/*
 * Declares one session-closing check with a Boolean force flag, which as a wrapper type can also
 * be passed as null.
 */
package com.belrifen.antara.classificacao.ordemproducao.service;

import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;

public interface ModeloClassificacaoOPValidator {
	
	boolean validaEncerramento(SessaoClassificacaoOrdemProducao sessao, Boolean forcarEncerramento);

}
