/*
 * Tells a normal operation apart from one for a final consumer, using a "0"/"1" code and a message
 * key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoOperacaoConsumidorFinal implements EnumDomain {

	NORMAL("0", "NORMAL"),
	CONSUMIDOR_FINAL("1", "CONSUMIDOR_FINAL");
	
	
	private String value;
	private String meaning;
	
	
	private TipoOperacaoConsumidorFinal(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}
	
	/**
	 * getMeaning and toString return the same translated text.
	 */
	public String getMeaning() {
		return DefaultMessages.get(meaning);
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
	
	
}
