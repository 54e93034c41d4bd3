/*
 * Tells gross weight apart from tare weight in load control events. Each has a one-letter code,
 * and value maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoPesoControleCargaEvento implements EnumDomain {
	
	BRUTO("A", "PESO_BRUTO"), 
	TARA("I", "PESO_TARA");


	private String value;
	private String meaning;

	private TipoPesoControleCargaEvento(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}

	/**
	 * Returns null for an unknown or null code.
	 */
	public static TipoPesoControleCargaEvento value(String value) {
		for (TipoPesoControleCargaEvento obj : values()) {
			if (obj.getValue().equals(value)) {
				return obj;
			}
		}
		return null;
	}
}
