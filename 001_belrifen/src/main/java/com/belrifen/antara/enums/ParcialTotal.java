/*
 * Partial or total flag, coded "P" or "T", with labels resolved per locale; the no-argument
 * toString uses the JVM default locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum ParcialTotal implements EnumDomain
{

	PARCIAL("P", "PARCIAL"),
	TOTAL("T", "TOTAL");

	private String value;
	private String meaning;

	private ParcialTotal(String value, String meaning)
	{
		this.value =  value;
		this.meaning =  meaning;
	}

	public String getValue()
	{
		return this.value;
	}

	public String toString()
	{

		return this.toString(Locale.getDefault());
	}

	public String toString(Locale locale)
	{
		  		return DefaultMessages.get(this.meaning, locale);

	}

	/**
	 * Only "T" is tested, so any other input, including null or an unknown code, decodes to
	 * PARCIAL rather than to null.
	 */
	public static ParcialTotal value(String value)
	{
		if ("T".equals(value))
		{
			return TOTAL;
		}
		return PARCIAL;
	}



}
