/*
 * Accumulates the error and warning messages that validators add, each kind in its own list in the
 * order added; the string forms render every message in a locale and join them with newlines.
 */
package com.belrifen.validation;

import com.belrifen.antara.exceptions.I18nMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The errors and warnings gathered by the validators of one validation.
 */
public class AntaraValidationResult implements Serializable {

	/**
	 * The getters return these lists themselves, so a caller adding to or clearing them changes
	 * this result.
	 */
	private final List<I18nMessage> errorMessages = new ArrayList<I18nMessage>();
	private final List<I18nMessage> warningMessages = new ArrayList<I18nMessage>();

	public void addError(String message) {
		// Plain text is wrapped with I18nMessage.translated, so both overloads fill the same list.
		addError(I18nMessage.translated(message));
	}

	public void addError(I18nMessage message) {
		errorMessages.add(message);
	}

	public void addWarning(String message) {
		addWarning(I18nMessage.translated(message));
	}

	public void addWarning(I18nMessage message) {
		warningMessages.add(message);
	}

	public boolean hasErrors() {
		return !errorMessages.isEmpty();
	}

	public boolean hasWarnings() {
		return !warningMessages.isEmpty();
	}

	public List<I18nMessage> getErrorMessages() {
		return errorMessages;
	}

	public List<I18nMessage> getWarningMessages() {
		return warningMessages;
	}

	public String getErrorsAsString() {
		return join(errorMessages, Locale.getDefault());
	}

	public String getErrorsAsString(Locale locale) {
		return join(errorMessages, locale);
	}

	public String getWarningsAsString() {
		return join(warningMessages, Locale.getDefault());
	}

	/** The messages in the locale, one a line. */
	private static String join(List<I18nMessage> messages, Locale locale) {
		StringBuilder builder = new StringBuilder();
		for (I18nMessage message : messages) {
			// The separator goes before every message but the first, so two messages give "a\nb"
			// and no messages give an empty string.
			if (builder.length() > 0) {
				builder.append("\n");
			}
			builder.append(message.getResult(locale));
		}
		return builder.toString();
	}
}
