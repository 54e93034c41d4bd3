/*
 * Maps the codes "0" and "1" to issuer-type constants and back. Each constant keeps a message key,
 * and DefaultMessages translates that key whenever the constant is printed.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum IndicadorEmitenteTitulo implements EnumDomain{
	EMISSAO_PROPRIA("0", "EMISSAO_PROPRIA"),TERCEIROS("1", "TERCEIROS");
	private String value;
	private String meaning;
	
	private IndicadorEmitenteTitulo(String value, String meaning) {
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
	 * Scans the constants in order and compares their codes. A null or unknown code, such as "2",
	 * yields null.
	 */
	public static IndicadorEmitenteTitulo value(String value){
		for (IndicadorEmitenteTitulo indicador : IndicadorEmitenteTitulo.values()) {
			if(indicador.getValue().equals(value)){
				return indicador;
			}
		}
		return null;
	}

	

}
