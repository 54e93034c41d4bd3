/*
 * Builds the business exception for an operation whose production order has no approved
 * inspection. Its translated message has three lines: the message text, then the order, then the
 * operation.
 */
package com.belrifen.antara.industrial.qualidade.exception;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

public class InspecaoExcpetionFactory {
	
	/**
	 * The platform line separator puts each part of the message on its own line.
	 */
	private static final String separator = System.getProperty("line.separator");

	public static BusinessRuntimeInternationalizedException createOpOperacionalNaoPossuiInspecaoAprovada(OpOperacional opOperacional) {
		// The operation, its order and its operation record are all dereferenced, so none of them
		// may be null.
		OrdemProducao ordemProducao = opOperacional.getOrdemProducao();

		I18nMessage message = I18nMessage.create();
		message.concatI18n("ORDEM_PRODUCAO_NAO_POSSUI_INSPECAO_APROVADA").concat(separator);
		message.concatI18n("ORDEM_PRODUCAO").concat(": ").concat(ordemProducao.toFormatedString()).concat(separator);
		message.concatI18n("OPERACAO").concat(": ").concat(opOperacional.getOperacao().toFormattedString());

		return new BusinessRuntimeInternationalizedException(message);
	}
}
