/*
 * Parity settings coded "0" to "4". toString returns the meaning text as stored, with no message
 * lookup; for example, EVEN prints "EVEN".
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum Parity implements EnumDomain
{

	NONE("0", "NONE"),
	OOD("1", "OOD"),
	EVEN("2", "EVEN"),
	MARK("3", "MARK"),
	SPACE("4", "SPACE");

	private String value;
	private String meaning;

	private Parity(String value, String meaning)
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


		return this.meaning;
	}
}
