/*
 * Exception type of the efficiency package whose four constructors pass nothing, a message, a
 * cause, or both to the matching AntaraException constructor.
 */
package com.belrifen.antara.industrial.eficiencia.exception;

import com.belrifen.antara.exceptions.AntaraException;

public class OrdemProducaoNaoEncerradaException extends AntaraException {

	public OrdemProducaoNaoEncerradaException() {
	}

	public OrdemProducaoNaoEncerradaException(String message) {
		super(message);
	}

	public OrdemProducaoNaoEncerradaException(Throwable cause) {
		super(cause);
	}

	public OrdemProducaoNaoEncerradaException(String message, Throwable cause) {
		super(message, cause);
	}

}
