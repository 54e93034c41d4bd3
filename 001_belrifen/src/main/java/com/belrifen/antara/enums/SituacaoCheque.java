/*
 * Maps the codes E and C to issued and cancelled states, with labels translated once when the
 * class initializes.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoCheque implements EnumDomain{
	EMITIDO("E", DefaultMessages.get("EMITIDO")),
	CANCELADO("C", DefaultMessages.get("CANCELADO"));
	
	private String value;
	private String meaning;
	SituacaoCheque(String value, String meaning){
		this.value=value;
		this.meaning=meaning;
	}
	public String getValue() {
		return this.value;
	}
	public String toString(){
		  return meaning;
	}
	/**
	 * Only an exact "C" yields CANCELADO; null, "E" or anything else falls back to EMITIDO.
	 */
	public static SituacaoCheque value(String value) {
		if("C".equals(value))
			return CANCELADO;
		else
			return EMITIDO;
	}
}
