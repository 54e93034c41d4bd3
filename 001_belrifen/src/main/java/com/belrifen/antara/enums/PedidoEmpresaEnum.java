/*
 * Company-or-order choice, coded "E" or "P". Both toString forms resolve the same meaning key, one
 * through DefaultMessages' default lookup and one for an explicit locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum PedidoEmpresaEnum implements EnumDomain
{

	EMPRESA("E", "EMPRESA"),
	PEDIDO("P", "PEDIDO");

	private String value;
	private String meaning;

	private PedidoEmpresaEnum(String value, String meaning)
	{
		this.value =  value;
		this.meaning =  meaning;
	}

	public String getValue()
	{
		return this.value;
	}


	@Override
	public String toString()
	{

		return DefaultMessages.get(this.meaning);
	}


	public String toString(Locale locale)
	{
		return DefaultMessages.get(this.meaning, locale);
	}

}
