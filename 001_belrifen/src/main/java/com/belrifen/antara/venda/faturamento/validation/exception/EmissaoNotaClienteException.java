/*
 * Abstract base for note emission errors that takes a message alone or an error code plus a
 * message; the shown subclasses use the message-only form.
 */
package com.belrifen.antara.venda.faturamento.validation.exception;

import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.ErrorCode;

public abstract class EmissaoNotaClienteException extends ApplicationException {
	
	public EmissaoNotaClienteException(final String message){
		super(message);
	}
	
	public EmissaoNotaClienteException(final ErrorCode errorCode, final String message){
		super(errorCode, message);
	}
}
