package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * Kind of material of a document: leather or other materials. Stored as C or O.
 */
public enum CouroOutros implements EnumDomain {

	COURO("C", "COURO"),

	OUTROS("O", "OUTROS");

	private String value;
	private String meaning;

	private CouroOutros(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * Store this code, never name() or toString().
	 */
	public String getValue() {
		return this.value;
	}

	public String toString() {
		// The text is translated with the default locale on every call, so it can change between
		// machines.
		return DefaultMessages.get(this.meaning, Locale.getDefault());
	}
}
