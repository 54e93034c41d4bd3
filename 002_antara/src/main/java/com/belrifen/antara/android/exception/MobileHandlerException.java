/*
 * Unchecked wrapper around another exception whose message methods both read from the wrapped one.
 */
package com.belrifen.antara.android.exception;

import com.belrifen.antara.exceptions.AntaraException;

import java.util.Locale;

public class MobileHandlerException extends RuntimeException {

	private Exception e;

	public MobileHandlerException(Exception e) {
		this.e = e;
	}

	@Override
	public String getMessage() {
		return e.getMessage();
	}
	
	/**
	 * An AntaraException gets the requested locale; others fall back to their own default
	 * localisation.
	 */
	public String getMessage(Locale locale) {
		if (e instanceof AntaraException) {
			return ((AntaraException)e).getLocalizedMessage(locale);
		}
		return e.getLocalizedMessage();
	}
}
