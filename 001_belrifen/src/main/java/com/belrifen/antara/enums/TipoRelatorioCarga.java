/*
 * Three product scopes, coded D, C and T, whose labels come from message keys at call time.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioCarga implements EnumDomain {

	PRODUTOS_DIVERSOS("D", "PRODUTOS_DIVERSOS"),
	PRODUTOS_COURO("C", "PRODUTOS_COURO"),
	TODOS_PRODUTOS("T", "TODOS_OS_PRODUTOS");
	
	private String value;
	private String meaning;
	
	TipoRelatorioCarga(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		switch (this) {
			case TODOS_PRODUTOS: return DefaultMessages.get("TODOS_OS_PRODUTOS");
			default : return DefaultMessages.get(meaning);
		}
	}

	/**
	 * Returns null when the code is unknown or null.
	 */
	public static TipoRelatorioCarga value(String value){
		for (TipoRelatorioCarga obj : TipoRelatorioCarga.values()){
			if (obj.getValue().equals(value)){
				return obj;
			}
		}
		return null;
	}
}
