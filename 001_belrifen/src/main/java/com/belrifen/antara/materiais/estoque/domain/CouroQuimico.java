package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * Category of stock product: leather, chemical or other. Stored as C, Q or O.
 */
public enum CouroQuimico implements EnumDomain {

	/**
	 * The first argument is the stored value, and the second is the message key used by toString.
	 */
	COURO("C", "COURO"),

	QUIMICO("Q", "QUIMICO"),

	OUTROS("O", "OUTROS");

	private String value;
	private String meaning;

	private CouroQuimico(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * Localized with the JVM's default locale, not a per-user one.
	 */
	public String toString() {
		return DefaultMessages.get(this.meaning, Locale.getDefault());
	}
}
