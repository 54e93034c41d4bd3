package com.belrifen.antara.industrial.medicao.metrixer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of one run of the measuring machine file import: a message per imported file and an
 * error message per file that failed.
 */
public class MetrixerFileImporterResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Final and created with the object, so the getters never return null. They return the live
	 * lists, not copies.
	 */
	private final List<String> messages = new ArrayList<String>();
	private final List<String> errorMessages = new ArrayList<String>();

	public void addMessage(String message) {
		messages.add(message);
	}

	public void addErrorMessage(String message) {
		errorMessages.add(message);
	}

	public List<String> getMessages() {
		return messages;
	}

	public List<String> getErrorMessages() {
		return errorMessages;
	}

	/**
	 * True as soon as any file failed, even when others were imported.
	 */
	public boolean hasErrors() {
		return !errorMessages.isEmpty();
	}
}
