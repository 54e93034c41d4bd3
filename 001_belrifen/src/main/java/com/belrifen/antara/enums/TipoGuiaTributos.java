/*
 * Maps the one-letter codes "A" and "I" to two constants whose display text is fetched from
 * DefaultMessages once, when the enum is initialized, so toString returns that captured text;
 * debitoCredito pairs both constants with labels fetched again on each call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoGuiaTributos implements EnumDomain {

	ARRECADACAO("A", DefaultMessages.get("ARRECADACAO")),
	INFORMACAO("I", DefaultMessages.get("INFORMACAO"));
	
	private String value;
	private String meaning;
	
	private TipoGuiaTributos(String value, String meaning) {
		
		this.value = value;
		this.meaning = meaning;
		
	}
	
	public static Domain debitoCredito() {
		return new Domain( new TipoGuiaTributos[]{ARRECADACAO, INFORMACAO},
						   new String[]{
								DefaultMessages.get("ARRECADACAO"), 
								DefaultMessages.get("INFORMACAO")
                           }) ;
	}

	public String getValue() {
		return value;
	}
	
	public String toString() {
		return this.meaning;
	}
	
	public static TipoGuiaTributos value(String value) {
		
		if("A".equals(value)) {
			return TipoGuiaTributos.ARRECADACAO;
		} 
		// Any code other than "A", including null or "", falls through to INFORMACAO.
		return TipoGuiaTributos.INFORMACAO;
	}
	
}
