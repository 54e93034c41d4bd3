/*
 * Answers balance questions for a classification session by asking the order service, injected by
 * bean name, for the remaining quantity to classify. Both methods read the main quantity, but
 * differently: opAindaPossuiSaldo compares it as a double, while
 * getSaldoNaoClassificadoOrdemProducao truncates it to an integer.
 */
package com.belrifen.antara.classificacao.ordemproducao.service.impl;

import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.service.ClassificacaoOrdemProducaoService;
import com.belrifen.antara.classificacao.ordemproducao.service.ClassificacaoRegularizacaoOrdemProducaoService;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadePrincipalGerencial;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ClassificacaoRegularizacaoOrdemProducaoServiceImpl implements ClassificacaoRegularizacaoOrdemProducaoService{
	
	@Resource(name = "classificacaoOrdemProducaoServiceImpl")
	private ClassificacaoOrdemProducaoService classificacaoOrdemProducaoService;
	
	@Override
	public boolean opAindaPossuiSaldo(SessaoClassificacaoOrdemProducao sessao) {
		QuantidadePrincipalGerencial saldoClassificar = this.classificacaoOrdemProducaoService.getSaldoClassificar( sessao );
		
		// Any positive fraction counts as balance: 0.5 gives true here, while the other method
		// would return 0 for it.
		return saldoClassificar.getQuantidadePrincipalAsDouble() > 0d;
	}

	@Override
	public Integer getSaldoNaoClassificadoOrdemProducao(SessaoClassificacaoOrdemProducao sessao) {
		QuantidadePrincipalGerencial saldoClassificar = this.classificacaoOrdemProducaoService.getSaldoClassificar( sessao );
		
		return saldoClassificar.getQuantidadePrincipal().intValue();
	}

}
