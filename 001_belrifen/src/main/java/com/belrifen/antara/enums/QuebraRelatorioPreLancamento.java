/*
 * Lists two report grouping options, each pairing a code ("1" or "2") with a label read through
 * DefaultMessages, and exposes them as a Domain for selection. getValue gives the code and
 * toString gives the label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum QuebraRelatorioPreLancamento implements EnumDomain
{
	/**
	 * The label is looked up once, while the enum class initializes, so toString keeps returning
	 * that stored text instead of looking the key up again.
	 */
	DATA_LANCAMENTO_ORIGEM_SISTEMA("1", DefaultMessages.get("DATA_LANCAMENTO_ORIGEM_SISTEMA")),
	ORIGEM_SISTEMA_DATA_LANCAMENTO("2", DefaultMessages.get("ORIGEM_SISTEM_DATA_LANCAMENTO"));
	
	
private String value;
	
	private String meaning;
	
	QuebraRelatorioPreLancamento(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * Builds a fresh Domain on each call from the two constants and their labels, with both arrays
	 * listed in the same order.
	 */
	public static Domain quebraRelatorioPreLancamento() {
        return new Domain( 
        				   new QuebraRelatorioPreLancamento[] {DATA_LANCAMENTO_ORIGEM_SISTEMA, ORIGEM_SISTEMA_DATA_LANCAMENTO},
        	               new String[] {DefaultMessages.get("DATA_LANCAMENTO_ORIGEM_SISTEMA"), DefaultMessages.get("ORIGEM_SISTEM_DATA_LANCAMENTO")});
    }
	
	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return meaning;
	}

}
