/*
 * Percentage-or-amount choice, coded "P" or "V"; toString resolves the meaning key on each call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum PercentualValor implements EnumDomain
{

	PERCENTUAL("P", "PERCENTUAL"),
	VALOR("V", "VALOR");

	private String value;
	private String meaning;

	private PercentualValor(String value, String meaning)
	{
		this.value =  value;
		this.meaning =  meaning;
	}

	@Override
	public String getValue()
	{
		return this.value;
	}

	@Override
	public String toString()
	{
		return DefaultMessages.get(this.meaning);
	}

	/**
	 * The null guard is needed because a switch on a null String throws a NullPointerException.
	 * Null, and any code other than "P" or "V", returns null.
	 */
	public static PercentualValor value(String value){
		if(value != null){
			switch (value){
				case "P":
					return PERCENTUAL;
				case "V":
					return VALOR;
			}
		}
		return null;
	}
}
