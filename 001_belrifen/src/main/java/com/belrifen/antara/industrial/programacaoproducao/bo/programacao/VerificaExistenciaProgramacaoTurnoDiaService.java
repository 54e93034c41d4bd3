/*
 * Turns the BO's yes/no check into a hard stop: a ProgramacaoOrdemProducao that already has
 * ProgramacaoTurnoDia entries raises a business exception carrying its OP number, and otherwise
 * the call returns true.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.bo.ProgramacaoProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ProgramacaoOrdemProducao;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

/**
 * <p>
 * Verifica se existe programação de produção para uma OP específica.
 * Este serviço invoca BO:ProgramacaoProducaoBO 
 * </p>
 */
@AntaraService
public class VerificaExistenciaProgramacaoTurnoDiaService {
	
	@Resource
	protected ProgramacaoProducaoBO programacaoProducaoBO;

	/**
	 * Efetua a validação
	 * @param programacaoOrdemProducao
	 */
	public boolean executaValidacao(ProgramacaoOrdemProducao programacaoOrdemProducao) {
		// A duplicate never yields false, it throws instead, so callers need not test the returned
		// value.
		if (programacaoProducaoBO.opPossuiProgramacaoTurnoDia(programacaoOrdemProducao)) {
			I18nMessage message = I18nMessage.create();
			message.concatI18n("OP_X_JA_ESTA_PROGRAMADA").withI18n(programacaoOrdemProducao.getNrOrdemProducao().toString());
			throw new BusinessRuntimeInternationalizedException(message);
		}
		return true;
	}
}
