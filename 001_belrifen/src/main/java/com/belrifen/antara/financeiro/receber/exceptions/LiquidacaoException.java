/*
 * Business exception whose message-only constructor passes true as the parent's logError flag, so
 * it requests logging by default.
 */
package com.belrifen.antara.financeiro.receber.exceptions;

import com.belrifen.antara.exceptions.BusinessRuntimeException;

public class LiquidacaoException extends BusinessRuntimeException {

	public LiquidacaoException(String message, boolean logError) {
		super(message, logError);
	}
	
	public LiquidacaoException(String message) {
		super(message, true);
	}
}
