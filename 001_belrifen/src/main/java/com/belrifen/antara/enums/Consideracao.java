/*
 * Pairs the stored codes S and N with message keys. toString looks the key up through
 * DefaultMessages on every call, value maps a code back to its constant, and consideracaoDomain
 * lists the codes with their labels.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum Consideracao implements EnumDomain {

	CONSIDERA("S", "CONSIDERA"),
	NAO_CONSIDERA("N", "NAO_CONSIDERA");

	private String value;
	private String meaning;

	private Consideracao(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return this.value;
	}

	public String toString() {
		return toString(Locale.getDefault());
	}

	private String toString(Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}

	/**
	 * Linear scan over the constants; an unknown or null code returns null, so callers must check
	 * for it.
	 */
	public static Consideracao value(String value) {
		for (Consideracao objEnum : Consideracao.values())
			if (objEnum.getValue().equals(value)) {
				return objEnum;
			}
		return null;
	}

	/**
	 * The codes are repeated as literals rather than read from the constants, so changing a
	 * constant's code means editing this array too.
	 */
	public static Domain consideracaoDomain() {
		return new Domain(new String[] { "S", "N" },
				new String[] { DefaultMessages.get("CONSIDERA"), DefaultMessages.get("NAO_CONSIDERA") });
	}

}
