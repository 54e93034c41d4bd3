/*
 * Debit and credit coded "D" and "C", labelled through DefaultMessages with either the default or
 * a given locale. Two Domain builders cover the same pair: one uses the constants as values and
 * the other the raw codes, so callers pick the one that matches what they store.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum DebitoCredito implements EnumDomain
{
	DEBITO("D", "DEBITO"),CREDITO("C", "CREDITO");

	private String value;
	private String meaning;

	DebitoCredito(String value, String meaning)
	{
		this.value = value;
		this.meaning = meaning;
	}

	public static Domain debitoCredito()
	{
		return new Domain(new DebitoCredito[]{DEBITO, CREDITO},
				new String[]{DefaultMessages.get("DEBITO"), DefaultMessages.get("CREDITO")});
	}

	public String getValue()
	{
		return value;
	}

	public String toString()
	{
		return DefaultMessages.get(meaning);
	}

	public String toString(Locale locale)
	{
		return DefaultMessages.get(meaning, locale);
	}


	/**
	 * The match is exact and case-sensitive, so "c" or null returns null.
	 */
	public static DebitoCredito value(String value)
	{
		if ("C".equals(value)) return CREDITO;
		else if ("D".equals(value)) return DEBITO;
		else return null;
	}

	public static Domain debitoCreditoDomain()
	{
		return new Domain(new String[]{"D", "C"},
				new String[]{DefaultMessages.get("DEBITO"), DefaultMessages.get("CREDITO")});
	}

	/**
	 * Gives the same result as toString(Locale).
	 */
	public String getMeaning(Locale locale)
	{
		return DefaultMessages.get(meaning, locale);
	}
}
