/*
 * Six constants pair a one-letter code with a message key; toString resolves the label in the
 * default or a given locale, and getInstanceFromValue maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * Transport mode of orders and export invoices; the codes are those of DomainFactory.viaTransporte.
 */
public enum ViaTransporteEnum implements EnumDomain {

	RODOVIARIO("R", "RODOVIARIO"),
	MARITIMO("M", "MARITIMO"),
	AEREO("A", "AEREO"),
	FERROVIARIO("F", "FERROVIARIO"),
	MULTI_MODAL("U", "MULTI_MODAL"),
	/**
	 * The key for BY_CARRIER is BY_CARIER as written, so the bundle entry must match that
	 * spelling.
	 */
	BY_CARRIER("T", "BY_CARIER");

	private String value;
	private String meaning;

	private ViaTransporteEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}

	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

	/**
	 * Null for a null or unknown code.
	 */
	public static ViaTransporteEnum getInstanceFromValue(String value) {
		for (ViaTransporteEnum via : values()) {
			// equals is called on the constant's code, so a null argument matches nothing and the
			// method returns null.
			if (via.value.equals(value)) {
				return via;
			}
		}
		return null;
	}
}
