/*
 * Business exception that carries only a message and passes it unchanged to the parent
 * constructor.
 */
package com.belrifen.antara.financeiro.receber.exceptions;

import com.belrifen.antara.exceptions.BusinessRuntimeException;

public class CobrancaEscrituralException extends BusinessRuntimeException {

	public CobrancaEscrituralException(String message) {
		super(message);
	}
}
