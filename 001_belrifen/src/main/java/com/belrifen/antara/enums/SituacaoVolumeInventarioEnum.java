/*
 * Four inventory volume situations, each stored as a one-letter code and shown through
 * DefaultMessages with the meaning as key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SituacaoVolumeInventarioEnum implements EnumDomain {

	CONFIRMADO("C", "CONFIRMADO"),
	INVENTARIO_ANTARA("I", "INVENTARIO_ANTARA"),
	NAO_ESTA_NO_INVENTARIO("N", "NAO_ESTA_NO_INVENTARIO"),
	OUTRA_LOCALIZACAO("O", "OUTRA_LOCALIZACAO");
	
	private String value;
	private String meaning;
	
	SituacaoVolumeInventarioEnum(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return this.value;
	}
	
	@Override
	public String toString() {
		// Uses the plain lookup; toString(Locale) passes an explicit locale with the same key.
		return DefaultMessages.get(this.meaning);
	}

	public String toString(Locale locale) {
		return DefaultMessages.get(this.meaning, locale);
	}
	
}
