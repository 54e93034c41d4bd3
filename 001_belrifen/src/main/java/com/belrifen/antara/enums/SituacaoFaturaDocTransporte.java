/*
 * Models closed and not-closed invoice states with no separate code: getValue and toString both
 * return the label, taken from the plural keys and fixed at class initialization.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoFaturaDocTransporte implements EnumDomain{
	FECHADA(DefaultMessages.get("FECHADAS")), NAO_FECHADA(DefaultMessages.get("NAO_FECHADAS"));
	private String meaning;
	SituacaoFaturaDocTransporte(String meaning){
		this.meaning=meaning;
		
	}
	@Override
	public String getValue() {
		return meaning;
	}
	@Override
	public String toString(){
		return meaning;
	}

}
