/*
 * Two constants with codes "N" and "E", whose display text is fetched from DefaultMessages once at
 * enum initialization.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoIndiceEconomico implements EnumDomain {

	NACIONAL("N", DefaultMessages.get("NACIONAL")),
	ESTRANGEIRA("E", DefaultMessages.get("ESTRANGEIRA"));
	
	private String value;
	private String meaning;
	
	private TipoIndiceEconomico(String value, String meaning) {
		
		this.value = value;
		this.meaning = meaning;
	}
	
	public String getValue() {
		return value;
	}

	public String toString() {
		return this.meaning;
	}
	
	/**
	 * Null maps to null and "N" to NACIONAL; every other string, such as "X" or "", maps to
	 * ESTRANGEIRA.
	 */
	public static TipoIndiceEconomico value(String value) {
		if(value == null) {
			return null;
		}
		if("N".equals(value)) {
			return TipoIndiceEconomico.NACIONAL;
		}

		return TipoIndiceEconomico.ESTRANGEIRA;
	}
	
	
	
}
