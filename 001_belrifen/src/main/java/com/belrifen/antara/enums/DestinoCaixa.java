/*
 * Two destinations coded "F" and "E", with labels resolved from DefaultMessages on each toString
 * call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum DestinoCaixa implements EnumDomain
{
	FATURAMENTO("F", "FATURAMENTO"),
	ESTOCAGEM("E", "ESTOCAGEM");

	private String value;
	private String meaning;

	DestinoCaixa(String value, String meaning)
	{
		this.value = value;
		this.meaning = meaning;
	}

	public static Domain destinoCaixa()
	{
		// The ESTOCAGEM entry takes its label from the key "ESTOQUE", so its Domain label can
		// differ from its toString text, which uses the key "ESTOCAGEM".
		return new Domain(new DestinoCaixa[]{FATURAMENTO, ESTOCAGEM},
				new String[]{DefaultMessages.get(FATURAMENTO.meaning), DefaultMessages.get("ESTOQUE")});
	}

	public String getValue()
	{
		return value;
	}

	public String toString()
	{
		return DefaultMessages.get(meaning);
	}
}
