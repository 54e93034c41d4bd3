package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Labels are fixed when the class loads, in whatever locale DefaultMessages uses at that moment.
 */
public enum PagarReceberTodosEnum implements EnumDomain {

	PAGAR("P", DefaultMessages.get("TITULO_PAGAR")),
	RECEBER("R", DefaultMessages.get("TITULO_RECEBER")),
	TODOS("T", DefaultMessages.get("TODOS"));


	private String value;
	private String meaning;

	private PagarReceberTodosEnum(String value, String meaning) {
		this.value =  value;
		this.meaning =  meaning;
	}



	public static Domain getDomain(){
		return new Domain(
				new PagarReceberTodosEnum[]{PAGAR, RECEBER, TODOS},
				new String[] {DefaultMessages.get("TITULO_PAGAR"), DefaultMessages.get("TITULO_RECEBER"), DefaultMessages.get("TODOS")});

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
