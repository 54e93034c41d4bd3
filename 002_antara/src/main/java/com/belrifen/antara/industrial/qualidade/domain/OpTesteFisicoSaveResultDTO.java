/*
 * Carries the outcome of saving an OpTesteFisico. Because the constructor is private, it is
 * created only through createOkResult, with no message, or createWithWarning, with one. Call
 * hasMessages before getMessageAsText, which dereferences the message.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.exceptions.I18nMessage;

import java.io.Serializable;

public class OpTesteFisicoSaveResultDTO implements Serializable {

	private I18nMessage message;

	public static OpTesteFisicoSaveResultDTO createOkResult() {
		return new OpTesteFisicoSaveResultDTO();
	}

	public static OpTesteFisicoSaveResultDTO createWithWarning(I18nMessage warning) {
		OpTesteFisicoSaveResultDTO result = new OpTesteFisicoSaveResultDTO();
		result.setMessage(warning);
		return result;
	}

	private OpTesteFisicoSaveResultDTO() {

	}

	public void setMessage(I18nMessage message) {
		this.message = message;
	}

	public String getMessageAsText() {
		return message.getResult();
	}

	public boolean hasMessages() {
		return message != null;
	}
}
