/*
 * Carries the identifier string of a bin location in a request.
 */
package com.belrifen.antara.android.domain;

public class BinLocationRequestDTO {

	private String identifier;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

}
