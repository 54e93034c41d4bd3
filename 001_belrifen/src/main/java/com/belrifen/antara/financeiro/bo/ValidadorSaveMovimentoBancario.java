/*
 * Checks a bank movement before it is saved. validaMovimentoBancario first requires an operation
 * type and then rejects any index entry whose amount is zero. It stops at the first failure by
 * throwing an internationalized business exception.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioIdx;

public class ValidadorSaveMovimentoBancario {


	public boolean validaMovimentoBancario(MovimentoBancario movimentoBancario) {
		this.validaDadosObrigatorios(movimentoBancario);
		// This runs after the required-field check, so a movement that lacks its operation type
		// fails with that message even if it also holds a zero amount.
		this.validaValorZerado(movimentoBancario);
		return true;
	}
	
	
	private void validaDadosObrigatorios(MovimentoBancario movimentoBancario) {
		if (movimentoBancario.getTipoOperacaoBanco() == null) {
			final I18nMessage message = I18nMessage.create()
					.concatI18n("X_NAO_POSSUI_Y")
						.withI18n("MOVIMENTO_BANCARIO")
						.withI18n("TIPO_OPERACAO_BANCO")
						.end();
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}

	
	private void validaValorZerado(MovimentoBancario movimentoBancario) {
		for (MovimentoBancarioIdx movimentoBancarioIdx : movimentoBancario.getMovimentosBancariosIdx()) {
			// Only an amount exactly equal to zero is rejected here; negative amounts pass this
			// check.
			if (movimentoBancarioIdx.getVlMovimento().equals(0d))	{
				final I18nMessage message = I18nMessage.create();
				message.concatI18n("NAO_FOI_POSSIVEL_SALVAR_O_REGISTRO")
						.concat("\n");
				message.concatI18n("MOVIMENTO_BANCARIO")
						.concat(": ")
						.concatI18n("VALOR_DEVE_SER_MAIOR_QUE_ZERO");
				throw new BusinessRuntimeInternationalizedException(message);
			}
		}
	}	
}
