/*
 * Two options coded "F" and "D", per supplier or per entry date. Their labels are fetched from
 * DefaultMessages once at class initialization, and toString returns them unchanged.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum DiferencialAliquota implements EnumDomain
{
	POR_FORNECEDOR("F", DefaultMessages.get("POR_FORNECEDOR")), POR_DATA_ENTRADA("D", DefaultMessages.get("POR_DATA_ENTRADA"));

	private String value;
	private String meaning;

	DiferencialAliquota(String value, String meaning)
	{
		this.value = value;
		this.meaning = meaning;
	}

	public static Domain diferencialAliquota()
	{
		return new Domain(new DiferencialAliquota[]{POR_FORNECEDOR, POR_DATA_ENTRADA},
				new String[]{DefaultMessages.get("POR_FORNECEDOR"), DefaultMessages.get("POR_DATA_ENTRADA")});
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
	 * Only "F" selects POR_FORNECEDOR; "D", any other code and null all give POR_DATA_ENTRADA, so
	 * the result is never null.
	 */
	public static DiferencialAliquota value(String value)
	{
		if ("F".equals(value)) return POR_FORNECEDOR;
		return POR_DATA_ENTRADA;
	}
}
