/*
 * Business-rule exception for production-order classification that writes its message to the
 * classification error log as soon as it is constructed. Each instance therefore leaves an error
 * line tagged with session or classification ids. The shorter constructors delegate to the
 * four-argument one, while the classification-only constructor logs through the classification
 * overload.
 */
package com.belrifen.antara.classificacao.ordemproducao.exceptions;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.log.ClassificacaoOPLogger;
import com.belrifen.antara.exceptions.BusinessRuleException;

public class ClassificacaoOpException extends BusinessRuleException {

	public ClassificacaoOpException(SessaoClassificacaoOrdemProducao sessao, String message, boolean internationalized) {
		this(sessao, null, message, internationalized);
	}

	public ClassificacaoOpException(SessaoClassificacaoOrdemProducao sessao, String message) {
		this(sessao, null, message, false);
	}

	/**
	 * With no session, the logged line shows "-" for the classification, session and order ids.
	 */
	public ClassificacaoOpException(String message, boolean internationalized) {
		this(null, null, message, internationalized);
	}

	public ClassificacaoOpException(SessaoClassificacaoOrdemProducao sessao, ClassificacaoOrdemProducao classificacaoOrdemProducao, String message, boolean internationalized) {
		super(message, internationalized);
		// Logging runs on construction, not on throw, so an instance that is created but never
		// thrown still writes an error line.
		ClassificacaoOPLogger.appendError(sessao, message);
	}

	public ClassificacaoOpException(ClassificacaoOrdemProducao classificacaoOrdemProducao, String message, boolean internationalized) {
		super(message, internationalized);
		ClassificacaoOPLogger.appendError(classificacaoOrdemProducao, message);
	}
}
