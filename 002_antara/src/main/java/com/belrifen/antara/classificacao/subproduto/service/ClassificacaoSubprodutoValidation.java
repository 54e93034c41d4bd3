/*
 * Business checks run before a session starts or an item is recorded, each querying the DAO and
 * throwing a BusinessRuleException with an i18n message key when the check fails. The class holds
 * no state beyond the DAO, so its checks can be called in any order.
 */
package com.belrifen.antara.classificacao.subproduto.service;

import com.belrifen.antara.classificacao.subproduto.dao.ClassificacaoSubprodutoDAO;
import com.belrifen.antara.classificacao.subproduto.domain.SessaoClassificacaoSubproduto;
import com.belrifen.antara.classificacao.subproduto.domain.SessaoClassificacaoSubprodutoItemView;
import com.belrifen.antara.classificacao.subproduto.domain.SessaoClassificacaoSubprodutoView;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ClassificacaoSubprodutoValidation{
	@Resource
	private ClassificacaoSubprodutoDAO classificacaoSubprodutoDAO;

	/**
	 * The classifier is checked before the machine, so when both are busy in other open sessions
	 * the classifier message is the one reported.
	 */
	public void validaInicioClassificacao(SessaoClassificacaoSubprodutoView sessaoView){
		validaClassificadorEmOutraSessaoAberta(sessaoView.getClassificador());
		validaMaquinaEmOutraSessaoAberta(sessaoView.getMaquina());
	}

	private void validaMaquinaEmOutraSessaoAberta(Maquina maquina){
		if(classificacaoSubprodutoDAO.existeSessaoAbertaParaMaquina(maquina)){
			I18nMessage message = I18nMessage.create();
			message.concatI18n("MAQUINA_SENDO_UTILIZADA_EM_OUTRA_SESSAO_ABERTA");
			throw new BusinessRuleException(message);
		}
	}

	private void validaClassificadorEmOutraSessaoAberta(Pessoa classificador){
		// This DAO call returns a boolean; true means the classifier already has an open session.
		if(classificacaoSubprodutoDAO.buscaSessaoAbertaParaClassificador(classificador)){
			I18nMessage message = I18nMessage.create();
			message.concatI18n("JA_EXISTE_UMA_SESSAO_ABERTA_PARA_ESTE_CLASSIFICADOR");
			throw new BusinessRuleException(message);
		}
	}

	/**
	 * Rejects item work when the session's classification is no longer open, using the same
	 * message key as the service's closing path.
	 */
	public void validaClassificacaoAberta(SessaoClassificacaoSubprodutoItemView sessaoClassificacaoSubprodutoItemView){
		SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto = sessaoClassificacaoSubprodutoItemView
				.getSessaoClassificacaoSubprodutoView().getSessaoClassificacaoSubproduto();
		if(!classificacaoSubprodutoDAO.existeClassificacaoSubprodutoAbertaPelaSessao(sessaoClassificacaoSubproduto)){
			I18nMessage message = I18nMessage.create();
			message.concatI18n("NAO_EXISTE_CLASSIFICACAO_ABERTA_PARA_ESTA_SESSAO_FINALIZE_SUA_SESSAO");
			throw new BusinessRuleException(message);
		}
	}

}
