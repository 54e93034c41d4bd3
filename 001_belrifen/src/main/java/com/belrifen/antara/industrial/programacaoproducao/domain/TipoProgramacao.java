/*
 * Lists four scheduling types, each pairing a stored code from "1" to "4" with a message key;
 * getValue returns the code, and toString returns the text that DefaultMessages.get gives for the
 * key.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoProgramacao  implements EnumDomain {

	// @formatter:off
	PELES("1", "PELES"), 
	AREA("2", "AREA"),
	QUILOS("3", "QUILOS"),
	MINUTOS("4", "MINUTOS");
	// @formatter:on
    
	private String value;
	private String meaning;

    TipoProgramacao(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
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
