/*
 * Concrete subtype of EmissaoNotaClienteException that only passes its message to the parent.
 */
package com.belrifen.antara.venda.faturamento.validation.exception;

public class EmissaoNotaClienteDateException extends EmissaoNotaClienteException {

	public EmissaoNotaClienteDateException(final String message) {
		super(message);
	}
}
