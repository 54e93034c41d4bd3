/*
 * Chooses whether an invoice item is described by its product or by item text, coded "P" and "T";
 * the labels are resolved once at class initialization and returned as stored.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum DescItemNotaFiscal implements EnumDomain
{
	PRODUTO("P", DefaultMessages.get("PRODUTO")),
	TEXTO_ITEM_NOTA("T",DefaultMessages.get("TEXTO_ITEM_NOTA"));

	private String value;
	private String meaning;

	DescItemNotaFiscal(String value, String meaning)
	{
		this.value = value;
		this.meaning = meaning;
	}

	public String toString()
	{
		return meaning;
	}

	public String getValue()
	{
		return value;
	}

	public static DescItemNotaFiscal value(String value)
	{
		// This check is needed because a switch on a null String throws NullPointerException.
		if (value == null) return null;

		switch (value) {
			case "P":
				return PRODUTO;
			case "T":
				return TEXTO_ITEM_NOTA;
		}
		return null;
	}
}
