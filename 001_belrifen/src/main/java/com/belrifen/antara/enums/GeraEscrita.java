/*
 * Two options built only from joined message labels resolved at class initialisation; getValue
 * returns that same label, so the value depends on the resolved text.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum GeraEscrita implements EnumDomain {
    
    RESUMO_ENTRADA(DefaultMessages.get("RESUMO") + " " + DefaultMessages.get("ENTRADAS")),
    
    SEM_ESCRITA_FISCAL(DefaultMessages.get("SEM") + " " + DefaultMessages.get("ESCRITA_FISCAL"));
    
    private GeraEscrita ( String meaning )
      {

	    this.meaning = meaning;

      }

	private String	meaning;

	@Override
	public String toString() {
		return this.meaning;
	}

	@Override
	public String getValue() {
		return this.meaning;
	}

}
