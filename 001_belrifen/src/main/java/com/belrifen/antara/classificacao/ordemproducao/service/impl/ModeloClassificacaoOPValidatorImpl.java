/*
 * Decides whether a classification session may be closed. It rejects closing while the production
 * order still has balance and the classification model requires its origin volume to be fully
 * closed, and returns true whenever it does not throw. The order service is obtained lazily from
 * the business factory on first use and then reused.
 */
package com.belrifen.antara.classificacao.ordemproducao.service.impl;

import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.service.ClassificacaoOrdemProducaoService;
import com.belrifen.antara.classificacao.ordemproducao.service.ModeloClassificacaoOPValidator;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadePrincipalGerencial;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.XMLBusinessFactory;

@AntaraService
public class ModeloClassificacaoOPValidatorImpl implements ModeloClassificacaoOPValidator {
	
	protected ClassificacaoOrdemProducaoService classificacaoOrdemProducaoService;
	
	@Override
	public boolean validaEncerramento(SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao, Boolean encerrarVolume) {
		// No check runs for a null session, nor when encerrarVolume is true; encerrarVolume must
		// not be null once the model requires the check, since the negation unboxes it.
		if (sessaoClassificacaoOrdemProducao != null) {
			ModeloClassificacao modeloClassificacao = sessaoClassificacaoOrdemProducao.getClassificacaoOrdemProducao().getModeloClassificacao();
			
			if (deveValidaQuantidadeSaldoOPOrigem(modeloClassificacao) && !encerrarVolume) {
				if(opPossuiSaldo(sessaoClassificacaoOrdemProducao)) {
					throw new BusinessRuleException("A_CLASSIFICACAO_NAO_PODE_SER_ENCERRADA_ENQUANTO_A_OP_POSSUIR_SALDO",true);
				}
			}
		
		}
		return true;
	}
	
	/**
	 * A null flag on the model counts as false.
	 */
	private  Boolean deveValidaQuantidadeSaldoOPOrigem(ModeloClassificacao modeloClassificacao) {
		return modeloClassificacao.getExigeEncerramentoTotalVolumeOrigem() != null 
				&& modeloClassificacao.getExigeEncerramentoTotalVolumeOrigem();
	}

	private boolean opPossuiSaldo(SessaoClassificacaoOrdemProducao sessao) {
		QuantidadePrincipalGerencial saldoNaoClasssificado = getClassificacaoOrdemProducaoService().getSaldoClassificar(sessao);
		// intValue truncates, so a remaining main quantity of 0.5 counts as no balance and does
		// not block closing.
		return saldoNaoClasssificado.getQuantidadePrincipal().intValue() > 0 ; 
	}
	
	public ClassificacaoOrdemProducaoService getClassificacaoOrdemProducaoService() {
		if(classificacaoOrdemProducaoService == null) {
			classificacaoOrdemProducaoService = (ClassificacaoOrdemProducaoService) XMLBusinessFactory.create("classificacaoOrdemProducaoServiceImpl");
		}
		return classificacaoOrdemProducaoService;
	}
}
