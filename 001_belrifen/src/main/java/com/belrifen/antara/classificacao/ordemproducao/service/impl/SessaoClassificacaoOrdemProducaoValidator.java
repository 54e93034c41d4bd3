/*
 * Rejects work on a classification session that is already closed. The status is read through the
 * validation DAO by the session's id, not taken from the object passed in.
 */
package com.belrifen.antara.classificacao.ordemproducao.service.impl;

import com.belrifen.antara.classificacao.ordemproducao.dao.ClassificacaoOrdemProducaoValidationDAO;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.exceptions.ClassificacaoOpException;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class SessaoClassificacaoOrdemProducaoValidator {

	@Resource
	protected ClassificacaoOrdemProducaoValidationDAO classificacaoOrdemProducaoValidationDAO;

	/**
	 * Runs only the closed-session check, which is protected and can be overridden by subclasses.
	 */
	public void validate(SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao) {
		validaSessaoJaEncerrada(sessaoClassificacaoOrdemProducao);
	}

	protected void validaSessaoJaEncerrada(SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao) {
		Integer idSessaoClassificacaoOrdemProducao = sessaoClassificacaoOrdemProducao
				.getIdSessaoClassificacaoOrdemProducao();
		// A null status from the DAO does not equal ENCERRADO, so that session passes.
		if (StatusClassificacao.ENCERRADO
				.equals(classificacaoOrdemProducaoValidationDAO.getStatusClassificacaoFromSessao(idSessaoClassificacaoOrdemProducao))) {
			throw new ClassificacaoOpException(sessaoClassificacaoOrdemProducao,
					"SESSAO_ESTA_ENCERRADA");
		}
	}

}
