/*
 * Rejects work on a classification session whose persisted status is ENCERRADO. validate is the
 * entry point and currently runs this single check.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.exceptions.ClassificacaoVolumeException;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class SessaoClassificacaoVolumeValidator {

	@Resource
	protected ClassificacaoVolumeValidationDAO classificacaoVolumeValidationDAO;

	public void validate(SessaoClassificacaoVolume sessaoClassificacaoVolume) {
		validaSessaoJaEncerrada(sessaoClassificacaoVolume);
	}

	/**
	 * The status comes from the DAO by session id rather than from the passed object, so a session
	 * closed elsewhere is caught. The exception carries the classification and the session for the
	 * caller.
	 */
	protected void validaSessaoJaEncerrada(SessaoClassificacaoVolume sessao) {
		Integer idSessaoClassificacaoVolume = sessao.getIdSessaoClassificacaoVolume();
		if (StatusClassificacao.ENCERRADO.equals(classificacaoVolumeValidationDAO.getStatusClassificacaoFromSessao(idSessaoClassificacaoVolume))) {
			throw new ClassificacaoVolumeException(sessao.getClassificacaoVolume(), sessao, "A sessao ja foi encerrada.");
		}
	}

}
