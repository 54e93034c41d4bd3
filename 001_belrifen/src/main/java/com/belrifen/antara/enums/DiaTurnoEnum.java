/*
 * Day or shift coded "D" and "T". Labels come from DefaultMessages: toString uses the lookup
 * without a locale, getMeaning uses a given locale, and diaTurno builds a Domain with the
 * constants as values and their labels. value turns a stored code back into a constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum DiaTurnoEnum implements EnumDomain
{
	DIA("D", "DIA"), TURNO("T", "TURNO");

	private String value;
	private String meaning;

	DiaTurnoEnum(String value, String meaning)
	{
		this.value = value;
		this.meaning = meaning;
	}

	public static Domain diaTurno()
	{
		return new Domain(new DiaTurnoEnum[]{DIA, TURNO},
				new String[]{DefaultMessages.get("DIA"), DefaultMessages.get("TURNO")});
	}

	public String getValue()
	{
		return value;
	}

	public String toString()
	{
		return DefaultMessages.get(meaning);
	}

	public String getMeaning(Locale locale)
	{
		return DefaultMessages.get(meaning, locale);
	}

	/**
	 * An unknown code or null returns null.
	 */
	public static DiaTurnoEnum value(String value)
	{
		for (DiaTurnoEnum objEnum : values())
			if (objEnum.getValue().equals(value))
				return objEnum;

		return null;
	}
}
