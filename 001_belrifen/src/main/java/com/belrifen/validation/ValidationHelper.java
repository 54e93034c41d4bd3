package com.belrifen.validation;

import com.belrifen.resources.DefaultMessages;

/**
 * Holds static helpers only; the private constructor prevents instances.
 */
public final class ValidationHelper {

	private ValidationHelper() {
	}

	/**
	 * The message telling that the given field must be filled in.
	 */
	public static String requiredMessage(String field) {
		// The field name fills the placeholder of the X_IS_REQUIRED message.
		return DefaultMessages.formatMessage(DefaultMessages.get("X_IS_REQUIRED"), field);
	}
}
