package com.belrifen.antara.util.validation;

import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

/**
 * The message to be displayed at the User.
 * 
 * message : may be the key of the message resource file.
 * 
 * i18n : boolean to indicate if the message is an i18n or a simple string,
 * concatenation of multiples values to the message would produce a string
 * without the need to put it at resource file.
 * 
 *
 */
public class ErrorMessage implements Serializable {

	/**
	 * When i18n is set, this holds a resource key and not the text to display.
	 */
	private final String message;
	private final boolean i18n;

	public ErrorMessage(String message) {
		this(message, false);
	}

	public ErrorMessage(String message, boolean i18n) {
		this.message = message;
		this.i18n = i18n;
	}

	public String getLocalizedMessage() {

		// Only i18n messages go through DefaultMessages; any other message is returned exactly as
		// given.
		if (i18n)
			return DefaultMessages.get(message);

		return message;
	}

}
