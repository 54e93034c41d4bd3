/*
 * Maps two-digit document-type codes to constants. Codes run from "00" to "03", and "99" stands
 * for the others. Printing translates each key through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum IndicadorTipoTitulo implements EnumDomain{
	/**
	 * The lookup needs the exact two-character code: "1" matches nothing, while "01" gives CHEQUE.
	 * OUTROS uses the key "OUTRO".
	 */
	DUPLICATA("00", "DUPLICATA"), CHEQUE("01", "CHEQUE"), PROMISSORIA("02", "PROMISSORIA"), RECIBO("03", "RECIBO"), OUTROS("99", "OUTRO");
	
	private String value;
	private String meaning;
	
	private IndicadorTipoTitulo(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	public String getValue() {
		return value;
	}
	
	public String toString() {
		return DefaultMessages.get(meaning);
	}
	
	/**
	 * Scans the constants for an exact code match, and returns null for null or unknown codes.
	 */
	public static IndicadorTipoTitulo value(String value){
		for (IndicadorTipoTitulo indicador : IndicadorTipoTitulo.values()) {
			if(indicador.getValue().equals(value)){
				return indicador;
			}
		}
		return null;
	}
}
