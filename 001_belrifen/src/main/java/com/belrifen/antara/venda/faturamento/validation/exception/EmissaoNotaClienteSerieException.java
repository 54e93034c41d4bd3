/*
 * Concrete subtype of EmissaoNotaClienteException that only carries a message, with no extra
 * state.
 */
package com.belrifen.antara.venda.faturamento.validation.exception;

public class EmissaoNotaClienteSerieException extends EmissaoNotaClienteException{
	
	public EmissaoNotaClienteSerieException(final String message){
		super(message);
	}
}
