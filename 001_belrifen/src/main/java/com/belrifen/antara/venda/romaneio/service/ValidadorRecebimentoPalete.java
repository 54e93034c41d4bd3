/*
 * Checks that a pallet receipt has its output and input stock operations, its destination and
 * origin locations and its expediente lot batch, in that order. It throws a
 * `BusinessRuleException` naming the first missing field and returns true only when all five are
 * set.
 */
package com.belrifen.antara.venda.romaneio.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPalete;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

@AntaraService
public class ValidadorRecebimentoPalete {
	
	

	/**
	 * Never returns false, because any failure leaves by exception. For example, a receipt missing
	 * both operations reports only the output operation, as it is checked first.
	 */
	public boolean todosCamposObrigatoriosPreenchidos(RecebimentoPalete recebimentoPalete) {
		if(null == recebimentoPalete.getOperacaoEstoqueSaida()){
			throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("X_IS_REQUIRED"), new String[] {DefaultMessages.get("OPERACAO_ESTOQUE_SAIDA") }));
		}
		
		if(null == recebimentoPalete.getOperacaoEstoqueEntrada()){
			throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("X_IS_REQUIRED"), new String[] {DefaultMessages.get("OPERACAO_ESTOQUE_ENTRADA") }));
		}
		
		if(null == recebimentoPalete.getLocalizacaoEstoqueDestino()){
			throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("X_IS_REQUIRED"), new String[] {DefaultMessages.get("LOCALIZACAO_ESTOQUE_DESTINO") }));
		}
		
		if(null == recebimentoPalete.getLocalizacaoEstoqueOrigem()){
			throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("X_IS_REQUIRED"), new String[] {DefaultMessages.get("LOCALIZACAO_ESTOQUE_ORIGEM") }));
		}
		
		if(null == recebimentoPalete.getLoteExpedienteBatch()){
			throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("X_IS_REQUIRED"), new String[] {DefaultMessages.get("LOTE_EXPEDIENTE") }));
		}
		
		return true;
	}
}
