/*
 * SystemException subtype whose constructors forward any given message and cause to
 * SystemException unchanged.
 */
package com.belrifen.antara.exceptions;

public class PersistenceMechanismException extends SystemException {
	public PersistenceMechanismException() {
	}

	public PersistenceMechanismException(Throwable cause) {
		super(cause);
	}

	public PersistenceMechanismException(String message, Throwable cause) {
		super(message, cause);
	}

	public PersistenceMechanismException(String message) {
		super(message);
	}

}
