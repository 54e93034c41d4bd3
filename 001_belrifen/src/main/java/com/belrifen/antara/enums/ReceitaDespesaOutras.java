/*
 * Three options coded "R", "D" and "O", with message keys looked up through DefaultMessages
 * whenever they are rendered, in the default form or for a given Locale. receitaDespesaOutras
 * offers them as a Domain, and value maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum ReceitaDespesaOutras implements EnumDomain {
	
	RECEITA("R", "RECEITA"),
	DESPESA("D", "DESPESA"),
	OUTRAS("O","OUTRAS");
	
	private String value;
	private String meaning;

	private ReceitaDespesaOutras(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	/**
	 * Labels are looked up again on each call and listed in the same order as the constants.
	 */
	public static Domain receitaDespesaOutras() {
        return new Domain( 
        				   new ReceitaDespesaOutras[] {RECEITA, DESPESA, OUTRAS},
        	               new String[] {DefaultMessages.get("RECEITA"), DefaultMessages.get("DESPESA"), DefaultMessages.get("OUTRAS")});
    }
	
	@Override
	public String getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
	
	public String getMeaning(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
	
	/**
	 * Returns the first constant whose code equals the argument; null or unknown codes give null.
	 */
	public static ReceitaDespesaOutras value(String value)
	{
		for (ReceitaDespesaOutras objEnum : ReceitaDespesaOutras.values())
		{
			if (objEnum.getValue().equals(value))
			{
				return objEnum;
			}
		}
		return null;
	}
}
