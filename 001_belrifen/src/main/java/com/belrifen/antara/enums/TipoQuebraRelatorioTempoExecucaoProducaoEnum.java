/*
 * Lists four groupings, coded "1" to "4". Each constant holds a message key that toString resolves
 * at call time, in the default locale or a given one.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoQuebraRelatorioTempoExecucaoProducaoEnum implements EnumDomain {
	
	DATA("1", "DATA"), 
	CLIENTE("2", "CLIENTE"), 
	ARTIGO("3", "ARTIGO"), 
	GRUPO_ARTIGO("4", "GRUPO_ARTIGO");

	private String value;
	private String meaning;
	
	TipoQuebraRelatorioTempoExecucaoProducaoEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}
	
	public String toString() {
		return DefaultMessages.get(meaning);
	}
	
	public String toString(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

	/**
	 * Scans the constants in declaration order and returns null when no code matches, including
	 * for null.
	 */
	public static TipoQuebraRelatorioTempoExecucaoProducaoEnum getFromValue(String value) {
	    for (TipoQuebraRelatorioTempoExecucaoProducaoEnum tipo : values()) {
	        if (tipo.getValue().equals(value)) {
	            return tipo;
	        }
        }
		return null;
    }
}
