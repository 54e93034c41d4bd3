package com.belrifen.antara.contabil.contabilidade.domain;

import java.io.Serializable;

/**
 * A value of a SPED record that held a character the file cannot carry (the pipe), with the type of
 * its record, listed to the user after the generation.
 */
public class InvalidCharacters implements Serializable {

	/**
	 * No serialVersionUID is declared, so the serialized form's UID is computed and changes when
	 * members change.
	 */
	private String type;
	private String invalidValue;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInvalidValue() {
		return invalidValue;
	}

	public void setInvalidValue(String invalidValue) {
		this.invalidValue = invalidValue;
	}
}
