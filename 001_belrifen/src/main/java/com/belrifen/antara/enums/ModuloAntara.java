/*
 * Codes the three system modules "APO", "ADM" and "IND", and offers them both as a Domain for
 * selection and through a lookup by code. Labels are translated from the message keys when asked
 * for: in the default locale through toString, or in a chosen locale through getMeaning.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum ModuloAntara implements EnumDomain{

	APOIO("APO","APOIO"),
	ADMINISTRATIVO("ADM","ADMINISTRATIVO"),
	INDUSTRIAL("IND","INDUSTRIAL");

	private String value;
	private String meaning;

	private ModuloAntara(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * Builds a new Domain on each call; the label array follows the order of the constant array,
	 * so the two must change together.
	 */
	public static Domain moduloAntara() {
		return new Domain(
				new ModuloAntara[] { APOIO, ADMINISTRATIVO, INDUSTRIAL }, new String[] {
						DefaultMessages.get("APOIO"), 
						DefaultMessages.get("ADMINISTRATIVO"),
						DefaultMessages.get("INDUSTRIAL")
				});
	}
	

	@Override
	public String getValue() {
		return value;
	}

	public String toString() {
		return DefaultMessages.get(meaning);
	}

	public String getMeaning(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

	/**
	 * Returns the matching constant, e.g. "ADM" gives ADMINISTRATIVO, or null for an unknown or
	 * null code.
	 */
	public static ModuloAntara value(String value) {
		for (ModuloAntara objEnum : values())
			if (objEnum.getValue().equals(value))
				return objEnum;
		return null;
	}
}
