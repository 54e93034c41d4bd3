/*
 * Chooses the CFOP query layout by two-letter code. The constructor stores only the code. The
 * label is built on the first toString call and cached in the meaning field, and later calls reuse
 * it.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoConsultaCFOPEnum implements EnumDomain {

    SINTETICO("SI"), ANALITICO("AN"), ANALITICO_COM_ESCRITA("AC"), ANALITICO_SEM_ESCRITA("AS");
    
	private String value;
	private String meaning;
	
	TipoConsultaCFOPEnum(String value) {
		this.value = value;
	}
	
	@Override
	public String getValue() {
		return value;
	}
	
	/**
	 * Lazy cache: later calls return the first result, so the text reflects the messages available
	 * at first use.
	 */
	@Override
	public String toString() {
		if(meaning == null) {
			meaning = getMeaning();
		}
		return meaning;
	}
	
	private String getMeaning() {
		switch(this) {
			case SINTETICO: return DefaultMessages.get("SINTETICO");
			case ANALITICO: return DefaultMessages.get("ANALITICO");
			// The label joins three message lookups with spaces: ANALITICO, then COM, then
			// ESCRITA_FISCAL. The SEM variant on the next line follows the same pattern.
			case ANALITICO_COM_ESCRITA: return DefaultMessages.get("ANALITICO") + " " + DefaultMessages.get("COM") + " " + DefaultMessages.get("ESCRITA_FISCAL");
			case ANALITICO_SEM_ESCRITA: return DefaultMessages.get("ANALITICO") + " " +DefaultMessages.get("SEM") + " " + DefaultMessages.get("ESCRITA_FISCAL");
			default: return "";
		}
	}
	
}
