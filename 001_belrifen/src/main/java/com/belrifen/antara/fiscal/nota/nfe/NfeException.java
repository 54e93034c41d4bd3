/*
 * Application exception that carries only an error message string.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.exceptions.ApplicationException;

public class NfeException extends ApplicationException {

	public NfeException(String error) {
		super(error);
	}

}
