/*
 * Maps transport-mode codes to constants. Codes "0" to "5" are specific modes and "9" covers the
 * rest. Each message key is translated through DefaultMessages when the constant is printed.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum IndicadorTransporte implements EnumDomain{

	RODOVIARIO("0", "RODOVIARIO"), FERROVIARIO("1", "FERROVIARIO"), RODO_FERROVIARIO("2", "RODO_FERROVIARIO"), AQUAVIARIO("3", "AQUAVIARIO"), DUTOVIARIO("4", "DUTOVIARIO"), AEREO("5", "AEREO"), OUTROS("9", "OUTROS");
	
	private String value;
	private String meaning;
	
	private IndicadorTransporte(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
	
	/**
	 * Uses a linear scan. Codes "6" to "8", null, and any other unlisted code all return null.
	 */
	public static IndicadorTransporte value(String value){
		for (IndicadorTransporte indicador : IndicadorTransporte.values()) {
			if(indicador.getValue().equals(value)){
				return indicador;
			}
		}
		return null;
	}
}
