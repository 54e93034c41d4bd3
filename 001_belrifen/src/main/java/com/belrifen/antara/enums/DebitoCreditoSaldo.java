/*
 * Debit, credit and balance coded "D", "C" and "S". Each label is fetched from DefaultMessages
 * once, when the enum class initializes, and toString returns that stored string without looking
 * it up again.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum DebitoCreditoSaldo implements EnumDomain
{
	DEBITO("D", DefaultMessages.get("DEBITO")), CREDITO("C", DefaultMessages.get("CREDITO")),
	SALDO("S", DefaultMessages.get("SALDO"));

	private String value;
	private String meaning;

	DebitoCreditoSaldo(String value, String meaning)
	{
		this.value = value;
		this.meaning = meaning;
	}

	public static Domain debitoCredito()
	{
		return new Domain(new DebitoCreditoSaldo[]{DEBITO, CREDITO, SALDO},
				new String[]{DefaultMessages.get("DEBITO"), DefaultMessages.get("CREDITO"), DefaultMessages.get("SALDO")});
	}

	public String getValue()
	{
		return value;
	}

	public String toString()
	{
		return meaning;
	}

	/**
	 * Anything other than "C" or "D", including "S" and null, maps to SALDO, so this never returns
	 * null.
	 */
	public static DebitoCreditoSaldo value(String value)
	{
		if ("C".equals(value)) return CREDITO;
		else if ("D".equals(value)) return DEBITO;
		else return SALDO;
	}
}
