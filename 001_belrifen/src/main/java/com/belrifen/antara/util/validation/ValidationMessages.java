/*
 * Collects ErrorMessage entries from validations, merges results, and turns them into one text or
 * a thrown ValidationMessageException. An instance with no entries means success; any entry counts
 * as an error.
 */
package com.belrifen.antara.util.validation;

import com.belrifen.antara.exceptions.ValidationMessageException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Used to obtain the validation's error messages, are stored in a List. Is
 * possible to add multiples messages to the result.
 * 
 * 
 */
public class ValidationMessages implements Serializable {

	public final static ValidationMessages SUCCESS = new ValidationMessages();

	/**
	 * Holds entries in insertion order; getMessagesText and the exception see them in that order.
	 */
	private List<ErrorMessage> errorMessage = new ArrayList<>();

	public void addMessage(String message) {
		addMessage(message, false);
	}

	public void addMessage(String message, boolean i18n) {
		this.errorMessage.add(new ErrorMessage(message, i18n));
	}

	public void addAll(ValidationMessages otherResult) {
		// Appends the other result's entries by reference, after the existing ones.
		this.errorMessage.addAll(otherResult.errorMessage);
	}

	public boolean hasErrors() {
		// True as soon as one message exists; an empty list reports no errors.
		return errorMessage.size() > 0;
	}

	public static ValidationMessages createError(String message) {
		return createError(message, false);
	}

	public static ValidationMessages createError(String message, boolean i18n) {
		ValidationMessages messages = new ValidationMessages();
		messages.addMessage(message, i18n);
		return messages;
	}

	public void throwException() {
		// Always throws, whether or not messages exist, so callers check hasErrors first.
		throw new ValidationMessageException(this.errorMessage);
	}

	public String getMessagesText() {
		StringBuilder builder = new StringBuilder();

		// Each message is followed by a newline, so two messages give "a\nb\n" and an empty list
		// gives "".
		for (ErrorMessage errorMessage : this.errorMessage)
			builder.append(errorMessage.getLocalizedMessage()).append("\n");

		return builder.toString();
	}

}
