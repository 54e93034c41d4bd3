/*
 * Paid or not-paid flag, stored as "P" or "N". The no-argument toString passes the JVM default
 * locale to toString(Locale), so both forms resolve the same message key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum PagoNaoPagoEnum implements EnumDomain
{

	PAGO("P", "PAGO"),
	NAO_PAGO("N", "NAO_PAGO");


	private String value;
	private String meaning;


	private PagoNaoPagoEnum(String value, String meaning)
	{
		this.value =  value;
		this.meaning =  meaning;
	}

	public String getValue()
	{
		return this.value;
	}


	public String toString(Locale locale)
	{
		return DefaultMessages.get(this.meaning, locale);
	}

	@Override
	public String toString()
	{
		return this.toString(Locale.getDefault());
	}

}
