/*
 * Lists the kinds of ficha técnica observation, each with an abbreviated code and a message key
 * that is turned into display text on each call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoObservacaoFichaTecnica implements EnumDomain {

	OBSERVACAO("OBS", "OBSERVACAO"),
	
	BOAS_PRATICAS("BOPR", "BOAS_PRATICAS");
	
	

	private String value;
	private String meaning;
	
	private TipoObservacaoFichaTecnica(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
	}
	
	@Override
	public String getValue() {
		return value;
	}
	
	public String getMeaning() {
		return DefaultMessages.get(meaning);
	}
	
	
	/**
	 * Shows the translated label rather than the constant name.
	 */
	@Override
	public String toString() {
		return getMeaning();
	}
}
